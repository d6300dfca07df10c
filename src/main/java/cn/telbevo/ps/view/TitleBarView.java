/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout and exposing setters for
 * its left, center and right slots. The constructors chain into initView, which finds the child
 * views and then applies styled XML attributes, so a bar can be set up in a layout file. The left
 * and right slots each show either text or icons. The text setters hide the icons on their side,
 * and the icon setters hide the text on their side, so among those setters the last call decides
 * what shows. The remaining methods pass colors, backgrounds, visibility values and click
 * listeners straight to the child views.
 */
package cn.telbevo.ps.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbevo.ps.R;

/**
 * 标题栏view
 */

public class TitleBarView extends RelativeLayout{
    /**
     * Child views are looked up once in initView, and every public setter assumes they are
     * non-null, so the inflated layout must contain each of these ids.
     */
    RelativeLayout titleLayout;
    ImageButton titleLeftIcon;
    ImageButton titleRightIcon2;
    ImageButton titleRightIcon;
    TextView titleLeftText;
    TextView titleRightText;
    TextView titleCenterText;
    ImageView titleTextMark;
    ImageView titleLeftMark;
    ProgressBar progressBar;
    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        // Passing 0 as defStyleAttr applies no theme default style, so attribute values come only
        // from the XML tag and any style set on it.
        this(context, attrs,0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a root and attachToRoot true, inflate adds the layout's children under this view
        // and returns this view itself, so the lookups below search this bar.
        View view = inflater.inflate(R.layout.view_title_bar,this,true);
         titleLayout = view.findViewById(R.id.title_layout);

         titleLeftIcon = view.findViewById(R.id.title_left_icon);
         titleRightIcon2 = view.findViewById(R.id.title_right_icon2);
         titleRightIcon = view.findViewById(R.id.title_right_icon);
         titleLeftText = view.findViewById(R.id.title_left_text);
         titleRightText = view.findViewById(R.id.title_right_text);
         titleCenterText = view.findViewById(R.id.title_center_text);
         titleTextMark = view.findViewById(R.id.title_text_mark);
         titleLeftMark = view.findViewById(R.id.left_mark);
         progressBar = view.findViewById(R.id.title_progressbar);

        // attrs is null when the one-argument constructor is used; the array then yields only the
        // defaults passed to each getter below.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);

        // indices into R.styleable.TitleBarView
        int titleBgColor = array.getColor(8,
                getResources().getColor(R.color.colorPrimary));
        // Missing string and drawable attributes come back as null, so the TextUtils and null
        // checks below skip them and leave the layout's own content.
        String leftText = array.getString(3);
        String rightText = array.getString(6);
        String titleText = array.getString(0);
        Drawable leftIcon = array.getDrawable(1);
        Drawable rightIcon = array.getDrawable(4);
        Drawable rightIcon2 = array.getDrawable(5);
        // The left icon shows by default unless the attribute sets it false, while the title mark
        // stays hidden unless the attribute sets it true.
        boolean isShowLeftIcon = array.getBoolean(2,
                true);
        boolean isShowMark = array.getBoolean(7, false);

        // These visibilities can be overridden by the steps below: a left text hides the left icon
        // again even when isShowLeftIcon is true.
        titleLeftIcon.setVisibility(isShowLeftIcon ? VISIBLE : GONE);
        titleTextMark.setVisibility(isShowMark ? VISIBLE : GONE);

        if (!TextUtils.isEmpty(leftText)) setLeftText(leftText);
        if (!TextUtils.isEmpty(rightText)) setRightText(rightText);
        if (!TextUtils.isEmpty(titleText)) setTitleText(titleText);

        // The icons are applied after the texts, so icons win. With both a left text and a left
        // icon drawable, setLeftText first hides the icon, then this block shows it again and
        // hides the text.
        if(leftIcon != null){
            titleLeftIcon.setImageDrawable(leftIcon);
            titleLeftIcon.setVisibility(VISIBLE);
            titleLeftText.setVisibility(GONE);
        }
        if(rightIcon != null){
            titleRightIcon.setImageDrawable(rightIcon);
            titleRightIcon.setVisibility(VISIBLE);
            titleRightText.setVisibility(GONE);
        }
        // With a right text and only rightIcon2 given, setRightText hides both icons, then this
        // block shows only the second icon and hides the text; the first icon stays gone.
        if(rightIcon2 != null){
            titleRightIcon2.setImageDrawable(rightIcon2);
            titleRightIcon2.setVisibility(VISIBLE);
            titleRightText.setVisibility(GONE);
        }
      // The color goes on the inner titleLayout, not on this view, and setTitleBackground later
      // writes to the same place.
      titleLayout.setBackgroundColor(titleBgColor);
        // Every value must be read before this line, because the array must not be used after it
        // is recycled.
        array.recycle();

    }

    /**
     * Runs even for an empty string; initView calls it only for non-empty text, but a caller can
     * blank the text and still hide the icon.
     */
    public void setLeftText(String leftText) {
        titleLeftText.setText(leftText);
        titleLeftText.setVisibility(VISIBLE);
        titleLeftIcon.setVisibility(GONE);
    }

    /**
     * Hides both right icons, unlike the icon setters, which each hide only the right text.
     */
    public void setRightText(String rightText) {
        titleRightText.setText(rightText);
        titleRightText.setVisibility(VISIBLE);
        titleRightIcon.setVisibility(GONE);
        titleRightIcon2.setVisibility(GONE);

    }
    public void setRightTextColor(int color){
        this.titleRightText.setTextColor(color);
    }
    public void setRightBackgroud(Drawable drawable){
        this.titleRightText.setBackground(drawable);
    }
    public void setRightBackgroudColor(int color){
        this.titleRightText.setBackgroundColor(color);
    }
    public void setRightBackgroudRes(int res){
        this.titleRightText.setBackgroundResource(res);
    }
    /**
     * Leading and trailing whitespace is removed, so a label of " Save " returns "Save".
     */
    public String getRightTextString(){
        return titleRightText.getText().toString().trim();
    }

    public void setTitleText(String title) {
        titleCenterText.setText(title);
        titleCenterText.setVisibility(VISIBLE);
    }
    public void setTitleTextColor(int color){
        titleCenterText.setTextColor(color);
    }

    /**
     * Takes a drawable resource id and hides the left text, so the left slot switches to icon
     * mode.
     */
    public void setLeftIcon(int leftIcon) {
        titleLeftIcon.setImageResource(leftIcon);
        titleLeftIcon.setVisibility(VISIBLE);
        titleLeftText.setVisibility(GONE);
    }

    public void setRightIcon(int rightIcon) {
        titleRightIcon.setVisibility(VISIBLE);
        titleRightIcon.setImageResource(rightIcon);
        titleRightText.setVisibility(GONE);

    }
    public void setRightIcon2(int rightIcon) {
        titleRightIcon2.setVisibility(VISIBLE);
        titleRightIcon2.setImageResource(rightIcon);
        titleRightText.setVisibility(GONE);

    }
    public void setRightTextVisiaility(int visiaility){
        this.titleRightText.setVisibility(visiaility);
    }


    /**
     * The same listener goes on both views, so a click works whichever one the left slot is
     * showing.
     */
    public void setLeftClick(OnClickListener listener) {
        titleLeftText.setOnClickListener(listener);
        titleLeftIcon.setOnClickListener(listener);
    }

    /**
     * Covers the right text and the first right icon; the second icon gets its listener only
     * through setRightClick2.
     */
    public void setRightClick(OnClickListener listener) {
        titleRightText.setOnClickListener(listener);
        titleRightIcon.setOnClickListener(listener);
    }
    /**
     * Only the right text and the first right icon are toggled; the second right icon keeps its
     * own enabled state.
     */
    public void setRightEnabled(boolean enabled){
        this.titleRightText.setEnabled(enabled);
        this.titleRightIcon.setEnabled(enabled);
    }

    public void setRightClick2(OnClickListener listener) {
        titleRightIcon2.setOnClickListener(listener);
    }
    /**
     * The title text and its mark share one listener, so tapping either one fires it.
     */
    public void setTitleClick(OnClickListener listener){
        titleCenterText.setOnClickListener(listener);
        titleTextMark.setOnClickListener(listener);
    }
    /**
     * Expects a View visibility constant (VISIBLE, INVISIBLE or GONE), which is passed through
     * unchanged.
     */
    public void setLeftIconVisiaility(int isShow){
        titleLeftIcon.setVisibility(isShow);
    }

    /**
     * 设置中间标题的icon资源id
     * 内部会根据res id动态设置是否显示
     * 为0的时候会隐藏图片 防止出现异常显示
     * @param mark
     */
    public void setTitleMarkRes(int mark){
       titleTextMark.setImageResource(mark);
        setTitleTextMarkVisiaility(mark == 0 ?GONE:VISIBLE);
    }
    public void setTitleTextMarkVisiaility(int visiaility){
        titleTextMark.setVisibility(visiaility);
    }
    public void setTitleTextVisiaility(int visiaility){
        titleCenterText.setVisibility(visiaility);
    }
    public void setLeftMarkVisiaility(int visiaility){
        this.titleLeftMark.setVisibility(visiaility);
    }

    public void setRightIconVisiaility(int isShow) {
        titleRightIcon.setVisibility(isShow);
    }
    public void setRightIcon2Visiaility(int isShow){
        titleRightIcon2.setVisibility(isShow);
    }
    public void setProgressBarVisiaility(int isShow){
        progressBar.setVisibility(isShow);
    }
    /**
     * Overrides the background color set from the XML attribute in initView, because both write to
     * titleLayout.
     */
    public void setTitleBackground(int color){
        titleLayout.setBackgroundColor(color);
    }
    /**
     * Has the same effect as setTitleTextColor, since both set the color of titleCenterText.
     */
    public void setTitleCenterTextColor(int color){
        titleCenterText.setTextColor(color);
    }
}
