/*
 * Pager adapter that pairs a fragment list with a parallel title list. The page count comes from
 * fragments, and each position's title is read from titles at the same index, so titles needs at
 * least as many entries.
 */
package app.adapter.tab;

import android.support.v4.app.Fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * TAB适配器
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    public List<String> titles;
    public List<Fragment> fragments;

    public List<Fragment> getFragments() {
        return fragments;
    }

    public List<String> getTitles() {
        return titles;
    }

    public TabFragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * The setters only swap the lists, so call notifyDataSetChanged afterwards for the pager to
     * see the change.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    // 更新标题
    public void updateTitle(int position, String title) {
        titles.set(position, title);
        // Notifying after the set lets the adapter's observers read the new getPageTitle value.
        notifyDataSetChanged();
    }
}
