/*
 * Attaches ClasszoneFragment's main views to its fields and detaches them on unbind: the title
 * bar, the list and refresh layout, and the bottom input area with its send, keyboard and emote
 * buttons and emote panel. Each lookup is required and typed, so the source layout must contain
 * every id with a matching view class, or the constructor fails. unbind works only once: it clears
 * target, then nulls each field.
 */
package cn.telbevo.ps.ui.classzone.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.emoteview.EmoteInputView;
import cn.telbevo.ps.view.emoteview.EmoticonsEditText;

public class ClasszoneFragment_ViewBinding implements Unbinder {
    private ClasszoneFragment target;

    public ClasszoneFragment_ViewBinding(ClasszoneFragment target, View source) {
        this.target = target;

        // The lookups do not depend on each other; each field is set from the same source view.
        target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        // sendBtn is looked up as a TextView, so send_btn in the layout must be a TextView or one
        // of its subclasses.
        target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
        target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", EmoticonsEditText.class);
        target.keyboardBtn = Utils.findRequiredViewAsType(source, R.id.keyboard_btn, "field 'keyboardBtn'", Button.class);
        target.emoteBtn = Utils.findRequiredViewAsType(source, R.id.emote_btn, "field 'emoteBtn'", Button.class);
        target.emoteView = Utils.findRequiredViewAsType(source, R.id.emote_view, "field 'emoteView'", EmoteInputView.class);
    }

    @Override
    public void unbind() {
        ClasszoneFragment target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field leaves the fragment with no references to these views.
        target.mainView = null;
        target.titleView = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.bottomLayout = null;
        target.sendBtn = null;
        target.contentEd = null;
        target.keyboardBtn = null;
        target.emoteBtn = null;
        target.emoteView = null;
    }
}
