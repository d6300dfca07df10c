/*
 * View callbacks for like and unlike results; msgId identifies the message, and the czmId or the
 * returned ClasszoneZan identifies the like.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneZan;

public interface IClasszoneZanView extends BaseMvpView {

    void resultMsgZanAdd(String msgId, ClasszoneZan zan);

    void resultMsgZanDel(String msgId, String czmId);
}
