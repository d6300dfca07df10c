/*
 * Feeds a grid with home free-resource items, one icon and title per cell. It keeps the caller's
 * list rather than a copy, so later changes to that list show on the next notify or rebind.
 * getView recycles cells by storing a ViewHolder in the view's tag.
 */
package cn.telbevo.ps.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.home.bean.HomeFreeData;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

class HomeFreeGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty list is replaced in the constructor, so the grid reads the caller's list.
     */
    protected List<HomeFreeData> data = new ArrayList();

    public HomeFreeGridAdapter(Context context, List<HomeFreeData> homeFreeData) {
        this.context = context;
        this.data = homeFreeData;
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
            // Inflating with a null parent means the layout root's layout params are not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.resource_item_home_grid_three_layout, null);
            viewHolder = new ViewHolder();

            viewHolder.icon = (RoundImageView) convertView.findViewById(R.id.resource_home_grid_icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.resource_home_grid_title);

            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries the holder stored in its tag when it was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeFreeData homeFreeData = data.get(position);
        viewHolder.icon.setImageUrl(homeFreeData.getImgurl(), 16, ScalingUtils.ScaleType.FIT_XY);
        viewHolder.title.setText(homeFreeData.getName());
        return convertView;
    }

    private class ViewHolder {
        private RoundImageView icon;
        private TextView title;
    }
}
