/*
 * Pager adapter over a fixed list of page views that are already built, with titles for a tab
 * strip. Each page object is the View itself, which is why isViewFromObject compares by identity.
 */
package cn.telbevo.ps.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewTablayoutAdapter extends PagerAdapter {
    List<String> titles;
    List<View> views;
    public ViewTablayoutAdapter(List<String> titles, List<View> views) {
        this.titles = titles;
        this.views = views;
    }


    @Override
    public int getCount() {
        // The count comes from views alone, so titles needs at least as many entries or
        // getPageTitle throws.
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance is reused each time, which works only because destroyItem removes
        // it from the container before it is added again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
