/* Stand-in for EasyNavigationBar (com.next.easynavigation), not the real library: working replacement.
   A bottom tab bar (title, normal/selected icon, red hint dot per tab) under its own ViewPager, which shows the given
   fragments through the given FragmentManager; tapping a tab or swiping selects it. */
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private String[] titleItems = new String[0];
    private int[] normalIconItems;
    private int[] selectIconItems;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int iconSize = 20;
    private int tabTextSize = 12;
    private int hintPointSize = 6;
    private int hintPointLeft;
    private int hintPointTop;
    private int normalTextColor = 0xff666666;
    private int selectTextColor = 0xff333333;
    private boolean canScroll;

    private final ViewPager mViewPager;
    private final LinearLayout tabLayout;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> texts = new ArrayList<>();
    private final List<View> hintPoints = new ArrayList<>();

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mViewPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return canScroll && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return canScroll && super.onTouchEvent(ev);
            }
        };
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabLayout = new LinearLayout(context);
        tabLayout.setBackgroundColor(0xffffffff);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar iconSize(int dp) {
        this.iconSize = dp;
        return this;
    }

    public EasyNavigationBar tabTextSize(int sp) {
        this.tabTextSize = sp;
        return this;
    }

    public EasyNavigationBar hintPointSize(int dp) {
        this.hintPointSize = dp;
        return this;
    }

    public EasyNavigationBar hintPointLeft(int dp) {
        this.hintPointLeft = dp;
        return this;
    }

    public EasyNavigationBar hintPointTop(int dp) {
        this.hintPointTop = dp;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        this.normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        this.selectTextColor = color;
        return this;
    }

    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    public void build() {
        tabLayout.removeAllViews();
        icons.clear();
        texts.clear();
        hintPoints.clear();
        for (int i = 0; i < titleItems.length; i++) {
            addTab(i);
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // 所有标签页都保留, 切换标签时页面已经加入
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        showSelected(mViewPager.getCurrentItem());
    }

    private void addTab(int index) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(0, dp(4), 0, dp(4));
        ImageView icon = new ImageView(context);
        box.addView(icon, new LayoutParams(dp(iconSize), dp(iconSize)));
        TextView text = new TextView(context);
        text.setText(titleItems[index]);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        box.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 红点: 在图标右上角, 按 hintPointLeft / hintPointTop 偏移
        View point = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xffff3b30);
        point.setBackground(dot);
        point.setVisibility(GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(hintPointSize), dp(hintPointSize),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = Math.max(0, dp(4 + hintPointTop + hintPointSize / 2));
        point.setTranslationX(dp(iconSize) / 2f + dp(hintPointLeft + hintPointSize / 2));
        tab.addView(point, lp);

        tab.setOnClickListener(v -> selectTab(index));
        tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        icons.add(icon);
        texts.add(text);
        hintPoints.add(point);
    }

    private void showSelected(int position) {
        for (int i = 0; i < icons.size(); i++) {
            boolean selected = i == position;
            int[] res = selected ? selectIconItems : normalIconItems;
            if (res != null && i < res.length) {
                icons.get(i).setImageResource(res[i]);
            }
            texts.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public void selectTab(int position) {
        mViewPager.setCurrentItem(position, false);
        showSelected(position);
    }

    public void setHintPoint(int position, boolean isShow) {
        if (position >= 0 && position < hintPoints.size()) {
            hintPoints.get(position).setVisibility(isShow ? VISIBLE : GONE);
        }
    }
}
