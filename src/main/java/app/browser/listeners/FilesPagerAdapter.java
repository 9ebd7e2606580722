/*
 * Supplies FilesActivity's three-page pager: page 0 is a new blank Fragment, page 1 is the
 * activity's downloads fragment and page 2 is its bookmarks fragment. The bottom-navigation
 * listener selects these pages by index. Titles come from RegexBuilder.appendNumber with the page
 * number plus one.
 */
package app.browser.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.crypto.RegexBuilder;
import polaris.downloader.browser.activity.FilesActivity;

public final class FilesPagerAdapter extends FragmentPagerAdapter {
    public final FilesActivity activity;

    public FilesPagerAdapter(FilesActivity filesActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = filesActivity;
    }

    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return RegexBuilder.appendNumber(i + 1, "OBJECT ");
    }

    @Override
    public final Fragment getItem(int i) {
        FilesActivity filesActivity = this.activity;
        // Page 0 is an empty placeholder
        if (i == 0) {
            return new Fragment();
        }
        if (i == 1) {
            return filesActivity.downloadsFragment;
        }
        // Any index other than 0 to 2 gives null, and getCount keeps the pager to those three
        // pages.
        if (i != 2) {
            return null;
        }
        return filesActivity.bookmarksFragment;
    }
}
