/*
 * Keeps two parallel lists, fragments and titles, that addFragment always grows together. Page n's
 * fragment and title therefore share index n, and getCount is the size of the fragment list.
 */
package web;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a list of fragments, each shown under its tab title, in the order added.
 */
public final class DownloadFile extends FragmentPagerAdapter {
    public final ArrayList fragments = new ArrayList();
    public final ArrayList titles = new ArrayList();

    public DownloadFile(FragmentManager fragmentManager) {
        // With this behavior only the page on screen is moved to the resumed state; the other
        // pages stop at started.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public final void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}
