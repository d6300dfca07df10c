/*
 * Supplies the picture cells of one post's image grid, capping the grid at normalNum cells and
 * sizing every cell from the screen width worked out once in the constructor. ClasszoneMsgAdapter
 * creates one on each bind with the post's file list and sets it on the grid. getView picks a cell
 * size, loads a local or server image into the recycled cell, and on the last capped cell lays a
 * "+N" count over the image for the pictures not shown. A lone picture is sized from its stored
 * width,height ratio instead of the grid size.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priraren.framework.util.DimenUtils;
import cn.priraren.framework.util.WindowUtils;
import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.util.ImageUtil;

import java.util.List;

public class ClasszoneImageAdapter extends BaseAdapter {

    Context context;
    /**
     * Full file list, which may be longer than the cells shown; the "+N" count on the last cell is
     * taken from its size.
     */
    List<FileBean> imageFiles;

    public ClasszoneImageAdapter(Context context, List<FileBean> imageFiles, int normalNum) {
        this.context = context;
        this.imageFiles = imageFiles;
        this.normalNum = normalNum;

        // Worked example on a 1080px screen at 3x density: screenWith = 1080 - 90 = 990, gap = 18,
        // singW = (990 - 36) / 3 = 318, totalWidth = 1080 - 318 = 762, normalWH = 318 * 2 + 18 =
        // 654.
        int screenWidthFull = WindowUtils.getScreenWidth(context);
        int screenWith = screenWidthFull - DimenUtils.dp2px(15) * 2;
        gap = DimenUtils.dp2px(imageSpacing);
        singW = (screenWith - gap * 2) / 3;
        totalWidth = screenWidthFull - singW;
        normalWH = singW * 2 + gap;
    }

    int totalWidth = 0;
    int gap = 0;
    int normalWH = 0;
    int normalNum = 9;
    /**
     * Read by the constructor although declared below it; field initializers run before the
     * constructor body, so gap is always built from 6dp, while normalNum's 9 is replaced by the
     * constructor argument.
     */
    int imageSpacing = 6;
    int singW = 0;

    @Override
    public int getCount() {
        // Shows at most normalNum cells, e.g. 12 files with normalNum 9 give 9 cells.
        return imageFiles.size() <= normalNum ? imageFiles.size():normalNum;
    }


    @Override
    public Object getItem(int position) {
        return imageFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder caches the three child views in the view's tag, so a recycled convertView
        // skips inflating and the findViewById lookups.
        Holder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classzone_item_image_adapter, null);
            viewHolder = new Holder();
            viewHolder.iv = (LoadImageView) convertView.findViewById(R.id.item_classzone_image_iv);
            viewHolder.numLayout = (LinearLayout) convertView.findViewById(R.id.item_classzone_image_num_layout);
            viewHolder.numTv = (TextView) convertView.findViewById(R.id.item_classzone_image_num_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }

        FileBean entity = imageFiles.get(position);
        Log.e("classzone_image", entity.getFileId() + " : ");

        // Default cell size: normalWH wide and (normalWH - gap) / 2 tall, which is 654 x 318 in
        // the constructor's example.
        int imageWidth = normalWH;
        int imageHeight = (int) (normalWH - gap) / 2;

        //如果只有一张照片,按照本身比例显示 图片大小
        if (imageFiles.size() == 1) {

            // fileParam is expected as "width,height"; only its first two parts are read, and a
            // part that is not a number makes Float.parseFloat throw.
            String fileParam = entity.getFileParam();

            if (!TextUtils.isEmpty(fileParam) && fileParam.contains(",")) { //判断是否含有宽和高 的比例
                String[] split = fileParam.split(",");

                float width = Float.parseFloat(split[0]);
                float height = Float.parseFloat(split[1]);

                float bl = width / height;

                // With totalWidth 762 and gap 18 the long side is (762 - 18) * 2 / 3 = 496; for
                // "1600,900" the ratio is about 1.78, giving 496 x 279, while a tall "900,1600"
                // gives 279 x 496.
                if (bl > 1) { //宽大于高
                    imageWidth = (int) (totalWidth - gap) * 2 / 3;
                    imageHeight = (int) (imageWidth / bl);
                } else {
                    imageHeight = (int) (totalWidth - gap) * 2 / 3;
                    imageWidth = (int) (imageHeight * bl);
                }
            } else { //不含有比例

                // With no ratio the lone picture is a square of the same long side, 496 x 496 in
                // the example.
                imageWidth = (totalWidth - gap) * 2 / 3;
                imageHeight = imageWidth;
            }

        }

        // The same params are later set on the count overlay, so the "+N" layer covers exactly the
        // picture.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        viewHolder.iv.setLayoutParams(layoutParams);

        String filePath = entity.getFilePath();
        String fileId = entity.getFileId();

        // A file with no fileId has not been uploaded, so it loads from its local path; otherwise
        // it loads from the server with the "imgsize=m" parameter appended.
        if (TextUtils.isEmpty(fileId)) {

            String navitePathImage = ImageUtil.nativeImageToPath(filePath);  //本地图片

            viewHolder.iv.setImageUrl(navitePathImage);

        } else {
            //控制图片尺寸
            String fileIdUrl = ImageUtil.fileIdImageToPath(fileId) + "&imgsize=m";
            viewHolder.iv.setImageUrl(fileIdUrl);
        }

        viewHolder.numLayout.setLayoutParams(layoutParams);

        // Only the last shown cell, position normalNum - 1, gets the overlay, e.g. 12 files with
        // normalNum 9 put "+3" on position 8; every other cell hides it, which also clears it on
        // recycled views.
        if (imageFiles.size() > normalNum && position == (normalNum - 1)) {
            int num = imageFiles.size() - normalNum;
            viewHolder.numTv.setText("+" + num);
            viewHolder.numLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.numLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class Holder {
        LoadImageView iv;
        LinearLayout numLayout;
        TextView numTv;
    }
}
