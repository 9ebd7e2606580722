/*
 * Builds the page each time its view is created: it inflates the layout, attaches a two-page
 * adapter on the child fragment manager, links the tab strip to the pager and then turns to
 * pendingSubIndex. The two page fragments are created once per fragment instance and handed out
 * again when the view is rebuilt. The two toolbar buttons get listeners that hold this fragment.
 */
package app.browser.tasks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.res2.IdResources;
import app.res2.LayoutResources;
import bookmarks.BookmarkListFragment;
import polaris.downloader.R;

/**
 * The files screen's third page: a pager with the bookmarks page (0) and the history page (1), and
 * the button that clears the page shown.
 */
public class BookmarksHistoryFragment extends Fragment {
    public View rootView;
    public BookmarkListFragment bookmarksFragment;
    public HistoryFragment historyFragment;
    /** The page to show once the pager exists, set when it was asked for before. */
    public int pendingSubIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(LayoutResources.fragment_bookmark_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is kept so that later code can reach it after this method returns.
        this.rootView = view;
        // The pages outlive a new view: the child fragment manager keeps them.
        if (bookmarksFragment == null) {
            this.bookmarksFragment = new BookmarkListFragment();
            this.historyFragment = new HistoryFragment();
        }
        ViewPager pager = (ViewPager) view.findViewById(IdResources.bookmarkViewPager);
        // With this behaviour only the page on screen is resumed, and the other page is held at
        // started.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the history page.
                return position == 0 ? bookmarksFragment : historyFragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_bookmark : R.string.action_history);
            }
        });
        ((TabLayout) view.findViewById(IdResources.tabLayout)).setupWithViewPager(pager);
        // Runs after the tabs are linked, so the matching tab is selected too. Passing false skips
        // the scroll animation, so pendingSubIndex 1 opens straight on history.
        pager.setCurrentItem(pendingSubIndex, false);
        // Each button gets its own listener kind, 0 or 1, with this fragment as host.
        view.findViewById(IdResources.delete_all).setOnClickListener(new ToolbarClickListener(this, 0));
        view.findViewById(IdResources.sale).setOnClickListener(new ToolbarClickListener(this, 1));
    }
}
