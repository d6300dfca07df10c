/*
 * Binds the ranking screen's view fields to views found by resource id and releases them again.
 * Each view is located under a root view and cast to the field's declared type. The one-argument
 * constructor uses the activity window's decor view as that root. Unbind clears the stored
 * activity first and then nulls every bound field, so a second unbind fails instead of running
 * twice.
 */
package cn.telbevo.ps.ui.punchin;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.CircleImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class PunchinRankingActiviy_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as already released.
   */
  private PunchinRankingActiviy target;

  public PunchinRankingActiviy_ViewBinding(PunchinRankingActiviy target) {
    // Looks up views across the whole window, so it must run after the activity's layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of a different type fails here rather than
   * leaving a null field. The quoted field name is used only in that failure message.
   */
  public PunchinRankingActiviy_ViewBinding(PunchinRankingActiviy target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.rankHeader = Utils.findRequiredViewAsType(source, R.id.rank_header, "field 'rankHeader'", RelativeLayout.class);
    target.rankingHeadIv2 = Utils.findRequiredViewAsType(source, R.id.ranking_head_iv2, "field 'rankingHeadIv2'", CircleImageView.class);
    target.rankingNum2 = Utils.findRequiredViewAsType(source, R.id.ranking_num2, "field 'rankingNum2'", TextView.class);
    target.rankingNameTv2 = Utils.findRequiredViewAsType(source, R.id.ranking_name_tv2, "field 'rankingNameTv2'", TextView.class);
    target.rankingScoreTv2 = Utils.findRequiredViewAsType(source, R.id.ranking_score_tv2, "field 'rankingScoreTv2'", TextView.class);
    target.rankingHeadIv1 = Utils.findRequiredViewAsType(source, R.id.ranking_head_iv1, "field 'rankingHeadIv1'", CircleImageView.class);
    target.rankingNum1 = Utils.findRequiredViewAsType(source, R.id.ranking_num1, "field 'rankingNum1'", TextView.class);
    target.rankingNameTv1 = Utils.findRequiredViewAsType(source, R.id.ranking_name_tv1, "field 'rankingNameTv1'", TextView.class);
    target.rankingScoreTv1 = Utils.findRequiredViewAsType(source, R.id.ranking_score_tv1, "field 'rankingScoreTv1'", TextView.class);
    target.rankingHeadIv3 = Utils.findRequiredViewAsType(source, R.id.ranking_head_iv3, "field 'rankingHeadIv3'", CircleImageView.class);
    target.rankingNum3 = Utils.findRequiredViewAsType(source, R.id.ranking_num3, "field 'rankingNum3'", TextView.class);
    target.rankingNameTv3 = Utils.findRequiredViewAsType(source, R.id.ranking_name_tv3, "field 'rankingNameTv3'", TextView.class);
    target.rankingScoreTv3 = Utils.findRequiredViewAsType(source, R.id.ranking_score_tv3, "field 'rankingScoreTv3'", TextView.class);
    target.meRankingTv = Utils.findRequiredViewAsType(source, R.id.me_ranking_tv, "field 'meRankingTv'", TextView.class);
    target.meNameTv = Utils.findRequiredViewAsType(source, R.id.me_name_tv, "field 'meNameTv'", TextView.class);
    target.meScoreTv = Utils.findRequiredViewAsType(source, R.id.me_score_tv, "field 'meScoreTv'", TextView.class);
    target.meRankingLayout = Utils.findRequiredViewAsType(source, R.id.me_ranking_layout, "field 'meRankingLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.topLayout1 = Utils.findRequiredViewAsType(source, R.id.top_layout1, "field 'topLayout1'", RelativeLayout.class);
    target.topLayout2 = Utils.findRequiredViewAsType(source, R.id.top_layout2, "field 'topLayout2'", RelativeLayout.class);
    target.topLayout3 = Utils.findRequiredViewAsType(source, R.id.top_layout3, "field 'topLayout3'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PunchinRankingActiviy target = this.target;
    // Guards against a double unbind, which would otherwise run again on an activity whose fields
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding holds no reference to the activity once
    // unbind returns.
    this.target = null;

    // Dropping the references lets the views be collected with the activity, and any use after
    // unbind meets a null field.
    target.titleView = null;
    target.rankHeader = null;
    target.rankingHeadIv2 = null;
    target.rankingNum2 = null;
    target.rankingNameTv2 = null;
    target.rankingScoreTv2 = null;
    target.rankingHeadIv1 = null;
    target.rankingNum1 = null;
    target.rankingNameTv1 = null;
    target.rankingScoreTv1 = null;
    target.rankingHeadIv3 = null;
    target.rankingNum3 = null;
    target.rankingNameTv3 = null;
    target.rankingScoreTv3 = null;
    target.meRankingTv = null;
    target.meNameTv = null;
    target.meScoreTv = null;
    target.meRankingLayout = null;
    target.recyclerView = null;
    target.topLayout1 = null;
    target.topLayout2 = null;
    target.topLayout3 = null;
  }
}
