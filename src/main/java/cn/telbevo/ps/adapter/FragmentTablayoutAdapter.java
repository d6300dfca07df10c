/*
 * Pager adapter that returns fragments and tab titles by position from the lists given to the
 * constructor. The fragment list sets the page count. The title list is read at the same
 * positions, so it needs at least as many entries.
 */
package cn.telbevo.ps.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * TabLayout + ViewPager 的 Fragment 适配器: 页面和标题
 */
public class FragmentTablayoutAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public FragmentTablayoutAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // The lists are stored as passed in; changing them afterwards changes what the adapter
        // returns.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if titles is shorter than the fragment list at this position.
        return titles.get(position);
    }
}
