/*
 * A seven-column emoticon keyboard grid. Its adapter has one cell for each emoticon EmoteUtil
 * knows, plus one delete cell at the end. Tapping an emoticon inserts its code into the
 * EmoticonsEditText given to setEditText, and tapping the last cell deletes backwards there. Taps
 * are ignored until an edit text is set. Unless its parent fixes the height exactly, the grid
 * makes itself 200dp tall.
 */
package cn.telbevo.ps.view.emoteview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.telbevo.ps.util.EmoteUtil;

/**
 * 表情面板: 点击表情插入到输入框, 最后一格删除
 */
public class EmoteInputView extends GridView {
    private static final int COLUMNS = 7;
    private EmoticonsEditText editText;

    public EmoteInputView(Context context) {
        super(context);
        init();
    }

    public EmoteInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmoteInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setNumColumns(COLUMNS);
        setGravity(Gravity.CENTER);
        setSelector(android.R.color.transparent);
        setAdapter(new EmoteAdapter());
        setOnItemClickListener((parent, view, position, id) -> {
            if (editText == null) {
                return;
            }
            // Positions 0 to size-1 are emoticons and position size is the delete cell; with 20
            // emoticons, 0–19 insert a code and 20 deletes.
            if (position < EmoteUtil.getInstance().emoticonsSize()) {
                editText.insertEmote(EmoteUtil.getInstance().getEmoteName(position));
            } else {
                editText.deleteBack();
            }
        });
    }

    /**
     * 表情输入到的输入框
     */
    public void setEditText(EmoticonsEditText editText) {
        this.editText = editText;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to nearest: at density 2.75, 6dp gives 16.5 + 0.5 = 17px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under wrap_content or an unspecified parent the height is fixed at 200dp, so the panel
        // has a set size instead of one taken from its rows.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(200), MeasureSpec.EXACTLY);
        }
        // An AT_MOST width is made exact, so the seven columns share the whole width on offer.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class EmoteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra count is the trailing delete cell.
            return EmoteUtil.getInstance().emoticonsSize() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The delete cell has no item and returns null.
            return position < EmoteUtil.getInstance().emoticonsSize()
                    ? EmoteUtil.getInstance().getEmoteName(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are always ImageViews, because this adapter creates no other type.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                // New cells are 40dp tall rows padded 6dp on each side, with the image scaled down
                // to fit inside.
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setPadding(dp(6), dp(6), dp(6), dp(6));
            }
            if (position < EmoteUtil.getInstance().emoticonsSize()) {
                imageView.setImageResource(EmoteUtil.getInstance().getResIdByName(EmoteUtil.getInstance().getEmoteName(position)));
            } else {
                imageView.setImageResource(android.R.drawable.ic_input_delete);
            }
            return imageView;
        }
    }
}
