/*
 * Butter Knife view binding for WekeNativePlayActivity. The constructor looks up each bound id in
 * the given root view and assigns the view, cast to the field's type, straight to the activity's
 * package-visible fields; unbind later sets those fields back to null. The one-argument
 * constructor uses the activity window's decor view as that root. A missing view or one of the
 * wrong type makes findRequiredViewAsType throw, and its message uses the quoted field
 * description.
 */
package cn.telbevo.ps.ui.weke.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class WekeNativePlayActivity_ViewBinding
implements Unbinder {
    /**
     * Set while bound; null after unbind, which is how a second unbind is detected.
     */
    private WekeNativePlayActivity target;

    public WekeNativePlayActivity_ViewBinding(WekeNativePlayActivity wekeNativePlayActivity) {
        // The decor view is the window's root, so every id in the activity's layout can be found
        // from it.
        this(wekeNativePlayActivity, wekeNativePlayActivity.getWindow().getDecorView());
    }

    public WekeNativePlayActivity_ViewBinding(WekeNativePlayActivity wekeNativePlayActivity, View view) {
        // The fields must not be private, because this class assigns them directly from outside
        // the activity.
        this.target = wekeNativePlayActivity;
        wekeNativePlayActivity.titleView = Utils.findRequiredViewAsType(view, R.id.title_view, "field 'titleView'", TitleBarView.class);
        wekeNativePlayActivity.normalThumb = Utils.findRequiredViewAsType(view, R.id.normal_thumb, "field 'normalThumb'", LoadImageView.class);
        wekeNativePlayActivity.audioPlay = Utils.findRequiredViewAsType(view, R.id.audio_play, "field 'audioPlay'", Button.class);
        wekeNativePlayActivity.audioNowTime = Utils.findRequiredViewAsType(view, R.id.audio_now_time, "field 'audioNowTime'", TextView.class);
        wekeNativePlayActivity.audioCountTime = Utils.findRequiredViewAsType(view, R.id.audio_count_time, "field 'audioCountTime'", TextView.class);
        wekeNativePlayActivity.audioSeekBar = Utils.findRequiredViewAsType(view, R.id.audio_seekBar, "field 'audioSeekBar'", SeekBar.class);
        wekeNativePlayActivity.audioTimeLayout = Utils.findRequiredViewAsType(view, R.id.audio_time_layout, "field 'audioTimeLayout'", RelativeLayout.class);
        wekeNativePlayActivity.audioLayout = Utils.findRequiredViewAsType(view, R.id.audio_layout, "field 'audioLayout'", RelativeLayout.class);
        wekeNativePlayActivity.ijkVideoView = Utils.findRequiredViewAsType(view, R.id.player, "field 'ijkVideoView'", IjkVideoView.class);
    }

    @Override
    public void unbind() {
        WekeNativePlayActivity wekeNativePlayActivity = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (wekeNativePlayActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so this binding no longer holds the activity.
        this.target = null;
        wekeNativePlayActivity.titleView = null;
        wekeNativePlayActivity.normalThumb = null;
        wekeNativePlayActivity.audioPlay = null;
        wekeNativePlayActivity.audioNowTime = null;
        wekeNativePlayActivity.audioCountTime = null;
        wekeNativePlayActivity.audioSeekBar = null;
        wekeNativePlayActivity.audioTimeLayout = null;
        wekeNativePlayActivity.audioLayout = null;
        wekeNativePlayActivity.ijkVideoView = null;
    }
}
