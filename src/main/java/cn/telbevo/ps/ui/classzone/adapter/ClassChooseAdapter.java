/*
 * Lists children by student name for picking a class and checks the row whose qId equals the
 * stored qid. It shows a red mark when shared preferences hold true under the push mark key plus
 * that child's qId.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import android.text.TextUtils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassChooseAdapter extends BaseQuickAdapter<Child, BaseViewHolder> {
  private String qid;

  public ClassChooseAdapter(List<Child> data) {
    super(R.layout.popup_item_choose_school, data);
  }

  public String getQid() {
    return qid;
  }

  public void setQid(String qid) {
    this.qid = qid;
  }

  @Override
  protected void convert(BaseViewHolder helper, Child item) {
    helper.setText(R.id.name, item.getStuName());
    // An empty qId never matches, even if qid is empty too.
    if (!TextUtils.isEmpty(item.getqId()) && item.getqId().equals(qid)) {
      helper.setImageResource(R.id.choose_ch, R.mipmap.unstroke_checkbox_press_icon);
    }else {
      helper.setImageResource(R.id.choose_ch, 0);
    }
    // Falls back to false when no entry exists; the qId suffix gives each class its own mark.
    Boolean hasPushMark = (Boolean) SharePrefUtil.getInstance().get(
        SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_UNIT + item.getqId(),false);
    if (hasPushMark){
      helper.setVisible(R.id.choose_schoole_red_mark,true);
    }else {
      helper.setGone(R.id.choose_schoole_red_mark,false);
    }
  }
}
