/*
 * Inflates a fixed title layout, with a left image, center text, an edit box, right text and a
 * right image, into this LinearLayout and offers setters that pass values to those children. No
 * styled attributes are read, so each child keeps the look its layout gives it until a setter
 * changes it. The content setters for the left icon, title, right text and right icon also make
 * their target visible, while the color, size and hint setters leave visibility alone. Right text
 * and right image are set independently; neither hides the other.
 */
package cn.telbevo.ps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbevo.ps.R;

/**
 * 额外标题布局
 * 具有更多的操作
 */
public class TitleMoreView extends LinearLayout{
    /**
     * Holds what inflate returned, which is this bar itself because attachToRoot is true, so
     * setViewClick listens on the whole bar.
     */
    View view;
    ImageView leftImage;
    TextView centerText;
    EditText editText;
    TextView righText;
    ImageView rightImage;
    public TitleMoreView(Context context) {
        // Calls super and initView directly instead of chaining to the three-argument constructor,
        // and builds the same children.
        super(context);
        initView(context, null);
    }

    public TitleMoreView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TitleMoreView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_title_more,this,true);
        leftImage = view.findViewById(R.id.title_more_left_image);
        centerText = view.findViewById(R.id.title_more_center_text);
        editText = view.findViewById(R.id.title_more_edit_text);
        righText = view.findViewById(R.id.title_more_right_text);
        rightImage = view.findViewById(R.id.title_more_right_image);

    }
    public void setLeftIconVisiaility(int visiaility){
        leftImage.setVisibility(visiaility);
    }
    public void setLeftIcon(int res){
        this.leftImage.setImageResource(res);
        leftImage.setVisibility(VISIBLE);
    }
    public void setTitleText(String text){
         this.centerText.setText(text);
         this.centerText.setVisibility(VISIBLE);
    }
    public void setTitleTextColor(int color){
        this.centerText.setTextColor(color);
    }
    /**
     * TextView.setTextSize with a single value uses scaled pixels, so passing 16 gives 16sp, not
     * 16 raw pixels.
     */
    public void setTitleSize(int size){
        this.centerText.setTextSize(size);
    }
    public void setRightText(String text){
        this.righText.setText(text);
        this.righText.setVisibility(VISIBLE);
    }
    public void setRightTextColor(int color){
        this.righText.setTextColor(color);
    }
    public void setRightTextSize(int size){
        this.righText.setTextSize(size);
    }
    /**
     * Shows the right image before setting its resource; the order has no visible effect because
     * both happen before the next draw.
     */
    public void setRightIcon(int res){
        this.rightImage.setVisibility(VISIBLE);
        this.rightImage.setImageResource(res);
    }
    public void setRightImageVisiaility(int visiaility) {
        this.rightImage.setVisibility(visiaility);
    }

    /**
     * Uses the View visibility constants; the edit box keeps its text while hidden, so
     * getEditTextContent still returns it.
     */
    public void setEdiTextVisiaility(int visiaility){
        this.editText.setVisibility(visiaility);
     }
     public void setEditTextHint(String hint){
        this.editText.setHint(hint);
     }
     public void setEditTextColor(int color){
        this.editText.setTextColor(color);
     }
     public void setEditTextSize(int size){
        this.editText.setTextSize(size);
     }
     /**
      * The text is trimmed, so "  abc " returns "abc" and input made only of spaces returns an
      * empty string.
      */
     public String getEditTextContent(){
       return editText.getText().toString().trim();
     }
    /**
     * The listener goes on the root, so it fires only for taps that no child handles itself; a
     * child that consumes touches, such as the edit box, keeps them.
     */
    public void setViewClick(OnClickListener listener){
        this.view.setOnClickListener(listener);
    }
}
