/*
 * Pager adapter that builds one page per FileBean for a ViewPager. Each page is a freshly inflated
 * image layout. Entries of type 4 show a thumbnail built from the file id, with the video overlay
 * visible, and a play button that opens VideoPlayActivity. Every other entry shows the image and
 * hides the overlay. A tap on the photo sends empty message 0 to the optional handler. Pages are
 * never reused: instantiateItem adds the page to the container and returns that same view as its
 * key, and destroyItem removes it again.
 */
package cn.telbevo.ps.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.priraren.framework.view.image.PhotoImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.home.VideoPlayActivity;
import cn.telbevo.ps.util.ImageUtil;

import com.dueeeke.videoplayer.player.IjkVideoView;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**视频详情中图片/视频浏览页adapter
 */
public class MediaBrowseAdapter extends PagerAdapter {

    private Context mContext;
    private List<FileBean> files;
    private int position = -1;
    private Handler handler;

    /**
     * The list is kept by reference, not copied. The handler may be null, in which case photo taps
     * do nothing.
     */
    public MediaBrowseAdapter(Context mContext, List<FileBean> files, Handler handler) {
        this.mContext = mContext;
        this.files = files;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // Throws if files is null, because the size is read directly with no check.
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // An identity check is enough here, because instantiateItem returns the page root view
        // itself as the key object.
        return arg0 == arg1;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declared final so the play-button lambda below can capture it and pass the whole bean
        // on.
        final FileBean bean = files.get(position);
        String fileId = bean.getFileId();
        String fileDisk = bean.getFilePath();

        View rootView;
        // A new holder is created, and its layout inflated, for every page instantiated; no view
        // is recycled between pages.
        ImageHolder imageHolder = new ImageHolder();
        rootView = imageHolder.rootView;
        // Type 4 is handled as video: only a thumbnail URL derived from fileId is shown here, and
        // playback happens in another screen.
        if (bean.getFileType() == 4) {
            String url = ImageUtil.fileIdVideoThumbToPath(fileId);
            imageHolder.photoIv.setNormalUrl(url);
            imageHolder.videoLayout.setVisibility(View.VISIBLE);
        } else {
            // Source choice: with no fileId, a path recognised by isNativeImagePath is loaded as a
            // local image, and any other path is passed on as a URL. With a fileId, the URL is
            // built from the id and fileDisk is ignored.
            if (TextUtils.isEmpty(fileId)) {
                if (ImageUtil.isNativeImagePath(fileDisk)) {
                    imageHolder.photoIv.setImageNativeUrl(ImageUtil.nativeImageToPath(fileDisk));
                } else {
                    imageHolder.photoIv.setImageUrl(fileDisk);
                }
            } else {
                imageHolder.photoIv.setImageUrl(ImageUtil.fileIdToPath(fileId));
            }
            // Hides the video overlay on image pages.
            imageHolder.videoLayout.setVisibility(View.GONE);
        }

        // The tap coordinates are ignored; only message what=0 is posted, and the receiver decides
        // what a tap means.
        imageHolder.photoIv.setOnPhotoTapListener((view, x, y) -> {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        });

        // Attached on every page. The bean travels as the "filebean" extra, so FileBean must be
        // Serializable or Parcelable for putExtra to accept it.
        imageHolder.playBtn.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, VideoPlayActivity.class);
            intent.putExtra("filebean", bean);
            mContext.startActivity(intent);
        });

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. PagerAdapter requires
        // instantiateItem to add the page view to the container itself.
        container.addView(rootView, -1, -2);
        return rootView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same root view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    private byte[] nativeFileToByte(String nativeVideoPath) {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        Bitmap bitmap = ImageUtil.nativeVideoToPath(nativeVideoPath);
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);//参数100表示不压缩
        }
        return bytearrayoutputstream.toByteArray();
    }

    /**
     * 获取视频的播放地址
     *
     * @param filePath url | 本地文件 path
     * @return URL 地址字符串
     */
    private String getVideoPlayPath(String filePath) {
        if (ImageUtil.isNativeImagePath(filePath)) {
            return Uri.parse("file://" + filePath).toString();
        }
        return filePath;
    }

    /**
     * Inflates one image page and caches its photo view, video overlay and play button.
     */
    private class ImageHolder {
        private View rootView;
        private PhotoImageView photoIv;
        private LinearLayout videoLayout;
        private ImageButton playBtn;

        public ImageHolder() {
            // A null parent means the layout root's own layout params are not applied; the addView
            // call in instantiateItem supplies them instead.
            rootView = LayoutInflater.from(mContext).inflate(R.layout.media_item_image, null);
            photoIv = (PhotoImageView) rootView.findViewById(R.id.photo_iv);
            videoLayout = (LinearLayout) rootView.findViewById(R.id.video_layout);
            playBtn = (ImageButton) rootView.findViewById(R.id.play_btn);
        }
    }

    private class VideoHolder {
        private View rootView;
        private IjkVideoView ijkVideoView;
        private ImageView playBtn;

        public VideoHolder() {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.media_item_video, null);
            ijkVideoView = (IjkVideoView) rootView.findViewById(R.id.player);
            playBtn = (ImageView) rootView.findViewById(R.id.play_btn);
        }
    }
}
