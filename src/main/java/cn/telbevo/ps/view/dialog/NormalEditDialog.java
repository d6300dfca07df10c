/*
 * Provides a dialog with one text field, cancel and done buttons, a prefilled text and an optional
 * length limit, all set on the fragment before its views are built. initView reads those settings
 * once, puts them on the EditText, and attaches a filter that rejects any typed or pasted text
 * containing emoji-range characters. The caller's done listener reads the result with
 * getContentText, while cancel only dismisses.
 */
package cn.telbevo.ps.view.dialog;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.priraren.framework.util.KeyboardUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NormalEditDialog extends BaseDialogFragment {
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.cancle_btn)
    TextView cancleBtn;
    @BindView(R.id.done_btn)
    TextView doneBtn;

    private String content;
    private View.OnClickListener listener;
    private int contentLength=0;

    /**
     * Time of the last rejection toast in milliseconds, shared across filter calls. Starting at 0
     * makes the first rejection always show a toast.
     */
    private long toastT = 0;
    //自定义表情输入过滤器
    public InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",//电池、闹钟这种Java可直接识别的表情：\u2622, \u2660 等
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                long currentT = System.currentTimeMillis();
                //3秒内只提示一次，避免连续弹出多个toast
                if (currentT - toastT > 3000) {
                    toastT = currentT;
                    showToastMsg("不支持输入自定义表情");
                }
                // Returning an empty string drops the whole insertion, not just the matching
                // characters. Returning null keeps the source as typed.
                return "";
            }
            return null;
        }
    };
    @Override
    public void initView(View view) {

        editText.setText(TextUtils.isEmpty(content)?"":content);
        // A limit of 0 or less means no length filter. setFilters replaces the EditText's filters,
        // so the emoji filter is listed in both branches.
        if(contentLength>0)
            editText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(contentLength)});
        else
            editText.setFilters(new InputFilter[]{emojiFilter});
        cancleBtn.setOnClickListener((v)->{
            dismiss();
        });
        // Only the listener set before initView is attached. If none was set, the done button gets
        // null and does nothing.
        doneBtn.setOnClickListener(listener);
    }

    public void setContentText(String content){
        this.content = content;
    }

    public String getContentText(){
        // Only works once the views are bound, because editText is null before initView.
        return editText.getText().toString();
    }

    public void setContentLength(int contentLength){
        this.contentLength = contentLength;
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener ;
    }

    @Override
    public int getLayoutRes() {

        return R.layout.dialog_normal_edit;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        KeyboardUtils.hideKeyboard(editText);
    }
}
