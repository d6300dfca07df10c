/*
 * Lets a GridView sit inside a scrolling parent by measuring it at full content height. It also
 * stores an int group id for callers.
 */
package cn.telbevo.ps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView 适用于ScrollView布局
 */
public class GridViewPlus extends GridView {
    private int groupid;

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public GridViewPlus(Context context) {
        super(context);
    }

    public GridViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 重写该方法，达到使GridView适应ScrollView的效果 */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the value inside the size bits of MeasureSpec. AT_MOST makes
        // the grid measure all of its rows, where an unspecified height would give only one.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
