/*
 * View callbacks for adding and deleting replies on a class-zone message, each keyed by itemCzmId
 * to locate the item.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;

/**
 * 校园动态回复
 */
public interface IClasszoneReplieView extends BaseMvpView{

    void resultMsgReplieAdd(String itemCzmId, ClasszoneReplie replieData);

    void resultMsgReplieDel(String itemCzmId, String replieId);

}
