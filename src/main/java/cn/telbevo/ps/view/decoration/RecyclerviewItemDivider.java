/*
 * Item decoration that draws a one-pixel line after each list item. getItemOffsets reserves the
 * pixel after every item, below it in a vertical list and to its right otherwise. onDraw paints a
 * rectangle into that reserved space for each attached child, inset by the RecyclerView's padding.
 */
package cn.telbevo.ps.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的分割线(1px 浅灰)
 */
public class RecyclerviewItemDivider extends RecyclerView.ItemDecoration {
    private static final int DIVIDER_COLOR = Color.parseColor("#eeeeee");
    private final int orientation;
    /**
     * One raw pixel, not dp, so the line stays one pixel thick on any screen density.
     */
    private final int size = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation 列表方向, LinearLayoutManager.VERTICAL 或 HORIZONTAL
     */
    public RecyclerviewItemDivider(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(DIVIDER_COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any orientation value other than VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item reserves the space, including the last, so a line also appears after the
            // final row.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited; onDraw paints before the items themselves, so the
        // lines sit underneath them.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starting at the child's bottom plus its bottom margin lands on the pixel
                // reserved in getItemOffsets. getBottom excludes translation, so lines do not
                // follow items while they animate.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
