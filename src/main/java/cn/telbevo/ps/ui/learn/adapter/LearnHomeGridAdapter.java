/*
 * Feeds a grid of learning entries, each drawn in one of two shapes from the same cell layout. One
 * shape is a single story with listen count and duration; the other is a series with logo, story
 * count and digest. getView reuses convertView through a tagged ViewHolder, so view lookups happen
 * only when a cell is first inflated. The adapter reads the caller's list directly, so counts and
 * items follow that list.
 */
package cn.telbevo.ps.ui.learn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.entity.LearnData;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

public class LearnHomeGridAdapter extends BaseAdapter {
    private Context context;

    protected List<LearnData> data = new ArrayList<>();

    /**
     * Keeps the caller's list by reference, replacing the empty default; a null list would make
     * getCount throw.
     */
    public LearnHomeGridAdapter(Context context, List<LearnData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the item layout's root are not
            // applied by the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.resource_item_home_grid_layout, null);
            holder = new ViewHolder();
            holder.icon = (RoundImageView) convertView.findViewById(R.id.resource_home_grid_icon);
            holder.storyNum = (TextView) convertView.findViewById(R.id.story_num);
            holder.title = (TextView) convertView.findViewById(R.id.resource_home_grid_title);
            holder.digest = (TextView) convertView.findViewById(R.id.resource_home_grid_digest);
            holder.signLayout = (LinearLayout) convertView.findViewById(R.id.resource_home_sign_layout);
            holder.listenerNumber = (TextView) convertView.findViewById(R.id.resource_home_sign_listen_number);
            holder.timeLength = (TextView) convertView.findViewById(R.id.resource_home_sign_time_length);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LearnData item = data.get(position);
        holder.icon.setImageUrl(item.getImgurl(), 16.0F, ScalingUtils.ScaleType.FIT_XY);
        holder.title.setText(item.getName());
        // Type 1 selects the story shape, and every other type falls to the series shape.
        if (1 == item.getType()) {
            holder.icon.setImageUrl(item.getImgurl(), 16.0F, ScalingUtils.ScaleType.FIT_XY);
            // Each branch sets the visibility of all three optional views, because a recycled cell
            // may still carry the other shape's settings.
            holder.storyNum.setVisibility(View.GONE);
            holder.digest.setVisibility(View.GONE);
            holder.signLayout.setVisibility(View.VISIBLE);
            // For example, 9999 hits show as 9999, while 15000 shows 1.5万.
            if ((item.getHits()) < 10000) {
                holder.listenerNumber.setText(String.valueOf(item.getHits()));
            } else {
                double hitsInwan = (double)item.getHits() / 10000;
                holder.listenerNumber.setText(String.format("%.1f", hitsInwan) + "万");
            }
            holder.timeLength.setText(item.getTimelen());
        } else {
            holder.icon.setImageUrl(item.getLogo(), 16.0F, ScalingUtils.ScaleType.FIT_XY);
            // TextUtils.isEmpty treats null and empty alike, so a missing story count or digest
            // hides its view instead of leaving blank space.
            if (TextUtils.isEmpty(item.getStorynum())) {
                holder.storyNum.setVisibility(View.GONE);
            } else {
                holder.storyNum.setVisibility(View.VISIBLE);
                holder.storyNum.setText(item.getStorynum());
            }
            if (TextUtils.isEmpty(item.getSentence())) {
                holder.digest.setVisibility(View.GONE);
            } else {
                holder.digest.setVisibility(View.VISIBLE);
                holder.digest.setText(item.getSentence());
            }
            holder.signLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private RoundImageView icon;
        private TextView storyNum;
        private TextView title;
        private TextView digest;
        private LinearLayout signLayout;
        private TextView listenerNumber;
        private TextView timeLength;
    }
}
