/*
 * Feeds a ViewPager with fragments and tab titles held in two parallel lists indexed alike, on top
 * of FragmentStatePagerAdapter. Each change edits both lists and then calls the overridden
 * notifyDataSetChanged, which sets pendingPositions to the page count before handing off to the
 * superclass. While that counter is positive, getItemPosition reports pages as gone, so the pager
 * discards and rebuilds them rather than keeping fragments at shifted positions. Titles may be
 * fewer than fragments; getPageTitle wraps or returns an empty string.
 */
package common.core.base.ui.adapter;

import android.support.v4.app.Fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentTabAdapter<T extends Fragment> extends FragmentStatePagerAdapter implements FragmentListManager<T> {

    public List<String> titles = new ArrayList<>();
    public List<T> fragments = new ArrayList<>();
    /**
     * Number of coming getItemPosition calls that must still report a page as gone; set in
     * notifyDataSetChanged and counted down per call.
     */
    public int pendingPositions = 0;

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentTabAdapter(FragmentManager fm, List<T> fragments, String[] titles) {
        super(fm);
        this.titles.addAll(Arrays.asList(titles));
        this.fragments = fragments;
    }

    public FragmentTabAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentTabAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public void insertFragment(int position, T fragment, String title) {
        // Pads titles with empty strings up to position so the indexed add cannot go past the end;
        // with 1 title and position 3, two blanks are added and the title lands at index 3.
        while (titles.size() < position) {
            titles.add("");
        }
        titles.add(position, title);
        fragments.add(position, fragment);
        notifyDataSetChanged();
    }

    @Override
    public void removeFragment(T fragment) {
        int temp = fragments.size();
        for (int i = 0; i < temp; i++) {
            // Matches by identity, removes only the first hit, and drops the title at the same
            // index only when one exists.
            if (fragment == fragments.get(i)) {
                fragments.remove(i);
                if (i < titles.size()) {
                    titles.remove(i);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void appendFragment(T fragment) {
        appendFragment(fragment, "");
    }

    @Override
    public void appendFragment(T fragment, String title) {
        titles.add(title);
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public void update(List<T> list) {
        // Passing no titles leaves an empty title list, so every tab then shows an empty string.
        replaceFragments(list, new String[0]);
    }

    @Override
    public void add(List<T> list) {
        // Appends no titles, so titles fall behind fragments and later titles no longer line up
        // with their pages by index.
        appendFragments(list, new String[0]);
    }

    @Override
    public void appendFragments(List<T> fragments, List<String> titles) {
        this.titles.addAll(titles);
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public void appendFragments(List<T> fragments, String[] titles) {
        appendFragments(fragments, Arrays.asList(titles));
    }

    @Override
    public void replaceFragments(List<T> fragments, List<String> titles) {
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public void replaceFragments(List<T> fragments, String[] titles) {
        replaceFragments(fragments, new ArrayList<>(Arrays.asList(titles)));
    }

    @Override
    public void remove(int position) {
        fragments.remove(position);
        if (position < titles.size()) {
            titles.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public void removeAll() {
        fragments.clear();
        titles.clear();
        notifyDataSetChanged();
    }

    @Override
    public void insertFragment(int position, T fragment) {
        insertFragment(position, fragment, "");
    }

    public boolean isEmpty() {
        return fragments.size() == 0;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one unit of the counter; once it reaches zero the superclass default
        // applies again. The -2 returned equals PagerAdapter.POSITION_NONE.
        if (pendingPositions > 0) {
            pendingPositions--;
            // 页面位置已失效，强制重建
            return -2;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title index wraps modulo the title count: with 2 titles, page 3 shows titles.get(1).
        return titles.isEmpty() ? "" : titles.get(position % titles.size());
    }

    @Override
    public void notifyDataSetChanged() {
        pendingPositions = getCount();
        super.notifyDataSetChanged();
    }

    public List<T> getFragments() {
        return fragments;
    }

    public List<String> getTitles() {
        return titles;
    }
}
