/*
 * Binds each Score to one row of the score_item_list layout. The title joins the student name, the
 * type name and the word for report card. The time is createdate formatted through TimeUtil. The
 * type label is wrapped onto two lines when the type name is long.
 */
package cn.telbevo.ps.ui.score.adapter;

import android.text.TextUtils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.score.bean.Score;
import cn.telbevo.ps.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreAdapter extends BaseQuickAdapter<Score, BaseViewHolder> {

    public ScoreAdapter(List<Score> datas){
        super(R.layout.score_item_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, Score item) {
        holder.setText(R.id.name, String.format("%s%s成绩单", item.getStuName(), item.getTypeName()));
        holder.setText(R.id.time, TimeUtil.getTimeFormt(item.getCreatedate(), TimeUtil.YYYYMMDD_FORMAT1));

        // Longer type names are split into two lines after the first two characters
        String typeName = item.getTypeName();
        // Empty or null names and names of one or two characters are shown unchanged. For example,
        // "期中考试" becomes "期中" and "考试" on separate lines.
        if(!TextUtils.isEmpty(typeName) && typeName.length() > 2){
            typeName = String.format("%s\n%s", typeName.substring(0, 2), typeName.substring(2));
        }
        holder.setText(R.id.type_tv, typeName);
    }
}
