/*
 * Feeds a grid with home series items, showing an icon, a title, a story count and a short
 * sentence in each cell. getView reuses recycled cells through a ViewHolder kept in the view's
 * tag, and the adapter keeps the caller's list as its data without copying it. The count and
 * sentence rows disappear when their text is empty.
 */
package cn.telbevo.ps.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.home.bean.HomeSeries;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeSeriesGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Overwritten in the constructor by the caller's list.
     */
    protected List<HomeSeries> data = new ArrayList();

    public HomeSeriesGridAdapter(Context context, List<HomeSeries> data) {
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A null parent is passed, so the root layout params of the inflated layout are not
            // applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.resource_item_home_grid_series, null);
            viewHolder = new ViewHolder();

            viewHolder.icon = (RoundImageView) convertView.findViewById(R.id.resource_home_grid_icon);
            viewHolder.storyNum = (TextView) convertView.findViewById(R.id.story_num);
            viewHolder.title = (TextView) convertView.findViewById(R.id.resource_home_grid_title);
            viewHolder.digest = (TextView) convertView.findViewById(R.id.resource_home_grid_digest);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeSeries homeSeries = data.get(position);
        viewHolder.title.setText(homeSeries.getName());
        viewHolder.icon.setImageUrl(homeSeries.getLogo(), 16, ScalingUtils.ScaleType.FIT_XY);
        // Visibility is set in both branches because a recycled cell may still be hidden or shown
        // from the item it displayed before; e.g. an empty count hides the view, and a later item
        // with "12" must make it visible again.
        if (TextUtils.isEmpty(homeSeries.getStorynum())) {
            viewHolder.storyNum.setVisibility(View.GONE);
        } else {
            viewHolder.storyNum.setVisibility(View.VISIBLE);
            viewHolder.storyNum.setText(homeSeries.getStorynum());
        }

        // An empty or null sentence hides the digest line.
        if (TextUtils.isEmpty(homeSeries.getSentence())) {
            viewHolder.digest.setVisibility(View.GONE);
        } else {
            viewHolder.digest.setVisibility(View.VISIBLE);
            viewHolder.digest.setText(homeSeries.getSentence());
        }
        return convertView;
    }

    private class ViewHolder {
        private RoundImageView icon;
        private TextView title;
        private TextView digest;
        private TextView storyNum;
    }
}
