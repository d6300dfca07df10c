/*
 * Binds the three views that StoryTopicHomeActivity marks with BindView from the inflated layout,
 * and clears them again on unbind.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;

public class StoryTopicHomeActivity_ViewBinding implements Unbinder {
    private StoryTopicHomeActivity target;

    public StoryTopicHomeActivity_ViewBinding(StoryTopicHomeActivity target) {
        // Looks the views up under the window's decor view, so they must be present in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public StoryTopicHomeActivity_ViewBinding(StoryTopicHomeActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has a different type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.story_library_title_view, "field 'titleView'", TitleBarView.class);
        target.storyLibraryRecycle = Utils.findRequiredViewAsType(source, R.id.story_library_recycle, "field 'storyLibraryRecycle'", RecyclerView.class);
        target.storyLibrarySrl = Utils.findRequiredViewAsType(source, R.id.story_library_srl, "field 'storyLibrarySrl'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StoryTopicHomeActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.storyLibraryRecycle = null;
        target.storyLibrarySrl = null;
    }
}
