/*
 * Supplies grid cells, each a rounded image with a title, for a list of LearnData items to an
 * AdapterView. It uses the view-holder pattern: a new cell is inflated and its two child views are
 * cached in its tag, and a recycled cell reuses that tag, so findViewById runs only once per cell.
 */
package cn.telbevo.ps.ui.learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.learn.entity.LearnData;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学堂首页 一列的配置项
 */
public class LearnHomeOneGridAdapter extends BaseAdapter {
    private Context context;

    protected List<LearnData> data = new ArrayList<>();

    public LearnHomeOneGridAdapter(Context context, List<LearnData> data) {
        this.context = context;
        // Keeps the caller's list itself in place of the empty default, so changes the caller
        // makes to it show up after notifyDataSetChanged.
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
        // The position doubles as the id, so ids do not stay stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.resource_item_home_grid_one_layout, null);
            holder = new ViewHolder();
            holder.icon = (RoundImageView) convertView.findViewById(R.id.resource_home_grid_icon);
            holder.title = (TextView) convertView.findViewById(R.id.resource_home_grid_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LearnData item = data.get(position);
        // Each bind sets both views again, overwriting what a recycled cell showed for its
        // previous item. FIT_XY stretches the image to fill the view.
        holder.icon.setImageUrl(item.getImgurl(), 16.0F, ScalingUtils.ScaleType.FIT_XY);
        holder.title.setText(item.getName());
        return convertView;
    }

    private class ViewHolder {
        private RoundImageView icon;
        private TextView title;
    }
}
