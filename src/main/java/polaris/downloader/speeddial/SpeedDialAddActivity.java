package polaris.downloader.speeddial;

import app.browser.tasks.BookmarkFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import widgets.PaddingInsetsListener;
import widgets.UrlUtils;

import custom.CustomFragment;

import com.google.android.material.tabs.TabLayout;

import checks.NullChecks;

import web.DownloadFile;

import java.util.WeakHashMap;

import polaris.downloader.base.BaseActivity;

import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;

import insets.CorruptFileException;
import insets.InsetsApplier;
import insets.InsetsRequester;

/**
 * Screen with two tabs, one for picking from history and one for a custom entry; the toolbar's
 * navigation icon closes it.
 */
public final class SpeedDialAddActivity extends BaseActivity implements View.OnClickListener {
    public static final int defaultIndex = 0;
    public CustomFragment customFragment;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutResources.activity_speeddial_layout);
        View findViewById = findViewById(IdResources.speed_dial_root);
        // Captures the root's starting top and bottom padding so that inset handling adds to the
        // layout's own padding instead of replacing it.
        PaddingInsetsListener initialPadding = new PaddingInsetsListener(
                findViewById.getPaddingTop(),
                findViewById.getPaddingBottom());
        WeakHashMap weakHashMap = CorruptFileException.viewMap;
        InsetsApplier.setListener(findViewById, initialPadding);
        InsetsRequester.request(findViewById);

        ((Toolbar) findViewById(IdResources.toolbar)).setTitle(StringResources2.speed_dial_add);
        ((Toolbar) findViewById(IdResources.toolbar)).setNavigationOnClickListener(this);

        // Tab order follows the order of addFragment calls, so defaultIndex 0 selects the history
        // tab.
        DownloadFile pagerAdapter = new DownloadFile(r());
        customFragment = new CustomFragment();

        pagerAdapter.addFragment(
                new BookmarkFragment(), getString(StringResources2.speed_dial_add_fromhistory));
        // customFragment is kept as a field so other code can reach the custom tab after creation.
        NullChecks.checkNotNull(customFragment);
        pagerAdapter.addFragment(customFragment,
                getString(StringResources2.speed_dial_custom));

        ((ViewPager) findViewById(IdResources.speedViewPager)).setAdapter(pagerAdapter);
        ((ViewPager) findViewById(IdResources.speedViewPager)).setCurrentItem(defaultIndex);
        ((TabLayout) findViewById(IdResources.speed_tabLayout))
                .setupWithViewPager((ViewPager) findViewById(IdResources.speedViewPager));
        ((ViewPager) findViewById(IdResources.speedViewPager)).b(new UrlUtils());
    }

    @Override
    public void onClick(View v) {
        // Hiding the keyboard is best effort; any failure is swallowed so that finish() always
        // runs.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception ignored) {

        }
        finish();
    }
}
