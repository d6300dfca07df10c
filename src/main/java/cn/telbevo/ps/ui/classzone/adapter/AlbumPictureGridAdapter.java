/*
 * Feeds a GridView with one cell per FileBean and reuses cell views through a ViewHolder kept in
 * the view's tag. Each cell loads a rounded picture from the file id. Type 4 files use the video
 * thumbnail path and show the video overlay layout. All other files use the image path with a
 * medium size parameter and hide the overlay. The grid reads the list passed to the constructor
 * directly, so getCount and getView follow that list.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.priraren.framework.view.image.RoundImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.entity.AlbumPictureBean;
import cn.telbevo.ps.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片适配器
 */
public class AlbumPictureGridAdapter extends BaseAdapter {
    private Context context;
    private AlbumPictureBean bean;
    /**
     * Read through isFlag; setFlage stores it and asks the grid to redraw every cell.
     */
    private boolean flag = false;
    /**
     * The constructors replace this empty list with the caller's list, so count and items reflect
     * later changes to it once notifyDataSetChanged runs.
     */
    private List<FileBean> data = new ArrayList<>();

    public AlbumPictureGridAdapter(Context context, AlbumPictureBean bean, List<FileBean> data) {
        this.context = context;
        this.bean = bean;
        this.data = data;
    }

    public AlbumPictureGridAdapter(Context context,  List<FileBean> data) {
        this.context = context;
        this.data = data;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlage(boolean flag) {
        this.flag = flag;
        notifyDataSetChanged();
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
        // The position is used as the id, so ids shift whenever the list's order or length
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classzone_item_album_picture_grid, null);
            holder = new ViewHolder();

            holder.videoLayout = convertView.findViewById(R.id.video_layout);
            holder.icon = convertView.findViewById(R.id.image);
            // The tag keeps the holder, so a recycled cell skips both findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        FileBean item = data.get(position);

        // Visibility is set in both branches because a recycled cell may still show the overlay
        // left by a file of the other type.
        if (item.getFileType() == 4) {
            holder.icon.setImageUrl(ImageUtil.fileIdVideoThumbToPath(item.getFileId()), 16.0F);
            holder.videoLayout.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setImageUrl(ImageUtil.fileIdImageToPath(item.getFileId()) + "&imgsize=m", 16.0F);
            holder.videoLayout.setVisibility(View.GONE);
        }
        return convertView;

    }

    private class ViewHolder {
        private RoundImageView icon;
        private LinearLayout videoLayout;
    }

}
