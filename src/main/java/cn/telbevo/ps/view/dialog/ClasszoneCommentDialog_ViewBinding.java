/*
 * Binds the comment dialog's input field, emote button, send button and emoticon panel from
 * source, each by required id and type; unbind sets the same four fields to null.
 */
package cn.telbevo.ps.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telbevo.ps.R;
import cn.telbevo.ps.view.emoteview.EmoteInputView;
import cn.telbevo.ps.view.emoteview.EmoticonsEditText;

public class ClasszoneCommentDialog_ViewBinding implements Unbinder {
  private ClasszoneCommentDialog target;

  public ClasszoneCommentDialog_ViewBinding(ClasszoneCommentDialog target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent from the layout or of another view type.
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", EmoticonsEditText.class);
    target.emoteBtn = Utils.findRequiredViewAsType(source, R.id.emote_btn, "field 'emoteBtn'", Button.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
    target.emoteView = Utils.findRequiredViewAsType(source, R.id.emote_view, "field 'emoteView'", EmoteInputView.class);
  }

  @Override
  public void unbind() {
    ClasszoneCommentDialog target = this.target;
    // Calling unbind again throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEd = null;
    target.emoteBtn = null;
    target.sendBtn = null;
    target.emoteView = null;
  }
}
