package cn.telbevo.ps.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.priraren.framework.view.image.PhotoImageView;
import cn.priraren.framework.view.image.photodraweeview.OnPhotoTapListener;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.util.ImageUtil;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**视频详情中图片/视频浏览页adapter
 */
public class MediaBrowseAdapter2 extends PagerAdapter {

    private Context mContext;
    private List<FileBean> files;
    private int position = -1;
    private Handler handler;

    /**
     * The list is kept by reference. The handler may be null, in which case image taps do nothing.
     */
    public MediaBrowseAdapter2(Context mContext, List<FileBean> files, Handler handler) {
        this.mContext = mContext;
        this.files = files;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // Throws if files is null; there is no guard.
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Works because the page root view itself is returned as the key.
        return arg0 == arg1;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FileBean bean = files.get(position);
        String fileId = bean.getFileId();
        String fileDisk = bean.getFilePath();

        View rootView;
        // Type 4 gets the video layout and a player; any other type falls through to the image
        // layout.
        if (bean.getFileType() == 4) {
            VideoHolder videoHolder = new VideoHolder();
            rootView = videoHolder.rootView;
            String playUrl = "";
            if (!TextUtils.isEmpty(fileId)) {
                playUrl = ImageUtil.fileIdToPath(fileId);
            } else {
                playUrl = fileDisk;
            }
            // This is a static field, so assigning it affects every IjkVideoView in the process,
            // not only this page.
            IjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
            // A new config is built per page, with play-while-caching enabled.
            PlayerConfig playerConfig = new PlayerConfig.Builder()
                    .enableCache()//启用边播边缓存功能
                    .build();
            videoHolder.ijkVideoView.setUrl(getVideoPlayPath(playUrl));
            StandardVideoController controller = new StandardVideoController(mContext);
            // Shows dark gray until Glide has loaded the thumbnail derived from playUrl into the
            // controller's thumb view.
            Glide.with(mContext).load(ImageUtil.urlVideoThumbToPath(playUrl)).placeholder(android.R.color.darker_gray).into(controller.getThumb());
            videoHolder.ijkVideoView.setPlayerConfig(playerConfig);
            // Config and controller are both set before any start call, since start only happens
            // from the play button.
            videoHolder.ijkVideoView.setVideoController(controller);
            // The button hides itself before starting playback, and nothing in this adapter shows
            // it again.
            videoHolder.playBtn.setOnClickListener(v -> {
                videoHolder.playBtn.setVisibility(View.GONE);
                videoHolder.ijkVideoView.start();
            });
        } else {
            ImageHolder imageHolder = new ImageHolder();
            rootView = imageHolder.rootView;
            if (TextUtils.isEmpty(fileId)) {
                if (ImageUtil.isNativeImagePath(fileDisk)) {
                    imageHolder.photoIv.setImageNativeUrl(ImageUtil.nativeImageToPath(fileDisk));
                } else {
                    imageHolder.photoIv.setImageUrl(fileDisk);
                }
            } else {
                imageHolder.photoIv.setImageUrl(ImageUtil.fileIdToPath(fileId));
            }
            // Only image pages forward taps to the handler; video pages send no message.
            imageHolder.photoIv.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            });
        }

        // -1/-2 are MATCH_PARENT/WRAP_CONTENT. PagerAdapter requires the page to be added here.
        container.addView(rootView, -1, -2);
        return rootView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // On pages without a player view, this lookup gives null, which fails the instanceof test,
        // so only video pages are released.
        View player = ((View) object).findViewById(R.id.player);
        if (player instanceof IjkVideoView) {
            ((IjkVideoView) player).release();
        }
        // Removed after release, so the player is stopped before its view leaves the pager.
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
     * Inflates one image page and caches its zoomable photo view.
     */
    private class ImageHolder {
        private View rootView;
        private PhotoImageView photoIv;

        public ImageHolder() {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.media_item_image, null);
            photoIv = (PhotoImageView) rootView.findViewById(R.id.photo_iv);
        }
    }

    /**
     * Inflates one video page and caches its player and play button.
     */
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
