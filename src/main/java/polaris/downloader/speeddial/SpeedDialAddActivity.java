/*
 * Builds the screen for adding a speed-dial entry. It shows two tabs, a BookmarkFragment and a
 * CustomFragment, in a ViewPager linked to a TabLayout. A window-insets listener adjusts the root
 * view's padding, starting from the padding the layout gave it. Tapping the toolbar's navigation
 * icon hides the soft keyboard and closes the activity.
 */
package polaris.downloader.speeddial;

import app.browser.tasks.BookmarkFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import app.speeddial.EmptyPageChangeListener;
import app.speeddial.SpeedDialInsetsListener;

import custom.CustomFragment;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

import web.DownloadFile;

import java.util.WeakHashMap;

import polaris.downloader.base.BaseActivity;

import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;


public final class SpeedDialAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page index selected when the screen opens; index 0 is the first fragment added to the
     * adapter.
     */
    public static final int defaultIndex = 0;
    /**
     * Kept as a field so the activity still holds the custom tab's fragment after setup.
     */
    public CustomFragment customFragment;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutResources.activity_speeddial_layout);
        View findViewById = findViewById(IdResources.speed_dial_root);
        // The padding is read before any insets are applied, so the listener receives the layout's
        // own top and bottom values.
        SpeedDialInsetsListener initialPadding = new SpeedDialInsetsListener(
                findViewById.getPaddingTop(),
                findViewById.getPaddingBottom());
        // The view map of ViewCompat was read here only to load that class; the next line loads it.
        WeakHashMap weakHashMap = null;
        ViewCompat.setOnApplyWindowInsetsListener(findViewById, initialPadding);
        // Asks for a new inset pass so the listener just set runs even if insets were already
        // dispatched to this view.
        ViewCompat.requestApplyInsets(findViewById);

        ((Toolbar) findViewById(IdResources.toolbar)).setTitle(StringResources2.speed_dial_add);
        ((Toolbar) findViewById(IdResources.toolbar)).setNavigationOnClickListener(this);

        DownloadFile pagerAdapter = new DownloadFile(getSupportFragmentManager());
        customFragment = new CustomFragment();

        // Tabs follow the order of addFragment calls: this one is page 0 and the custom fragment
        // is page 1.
        pagerAdapter.addFragment(
                new BookmarkFragment(), getString(StringResources2.speed_dial_add_fromhistory));
        Intrinsics.checkNotNull(customFragment);
        pagerAdapter.addFragment(customFragment,
                getString(StringResources2.speed_dial_custom));

        ((ViewPager) findViewById(IdResources.speedViewPager)).setAdapter(pagerAdapter);
        ((ViewPager) findViewById(IdResources.speedViewPager)).setCurrentItem(defaultIndex);
        ((TabLayout) findViewById(IdResources.speed_tabLayout))
                .setupWithViewPager((ViewPager) findViewById(IdResources.speedViewPager));
        ((ViewPager) findViewById(IdResources.speedViewPager)).addOnPageChangeListener(new EmptyPageChangeListener());
    }

    /**
     * Registered only as the toolbar navigation listener. Any exception from hiding the keyboard
     * is swallowed, so finish() is always reached.
     */
    @Override
    public void onClick(View v) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception ignored) {

        }
        finish();
    }
}
