/*
 * Binds the eight view fields of StoryCommentActivity to views found by id in a layout, and clears
 * them again on unbind. The constructor looks up each id and casts the view to the field's type.
 * unbind nulls every field so the activity no longer holds the view tree.
 */
package cn.telbevo.ps.ui.learn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.emoteview.EmoteInputView;
import cn.telbevo.ps.view.emoteview.EmoticonsEditText;

public class StoryCommentActivity_ViewBinding implements Unbinder {
  private StoryCommentActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's window.
   */
  public StoryCommentActivity_ViewBinding(StoryCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoryCommentActivity_ViewBinding(StoryCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another type, so a layout mismatch shows up at bind time rather than later as a null.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.comment_recycleview, "field 'recycleView'", RecyclerView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", EmoticonsEditText.class);
    target.keyboardBtn = Utils.findRequiredViewAsType(source, R.id.keyboard_btn, "field 'keyboardBtn'", Button.class);
    target.emoteBtn = Utils.findRequiredViewAsType(source, R.id.emote_btn, "field 'emoteBtn'", Button.class);
    target.emoteView = Utils.findRequiredViewAsType(source, R.id.emote_view, "field 'emoteView'", EmoteInputView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StoryCommentActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recycleView = null;
    target.sendBtn = null;
    target.contentEd = null;
    target.keyboardBtn = null;
    target.emoteBtn = null;
    target.emoteView = null;
    target.bottomLayout = null;
  }
}
