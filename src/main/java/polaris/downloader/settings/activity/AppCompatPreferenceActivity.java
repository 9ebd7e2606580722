/*
 * Runs a PreferenceActivity through an AppCompatDelegate. onCreate sets everything up in a fixed
 * order: it creates the delegate, starts the entry transition, installs the view factory, applies
 * day/night mode, calls the delegate's onCreate and only then calls the platform onCreate. After
 * that, content-view, menu, title and lifecycle calls are forwarded to the delegate, mostly after
 * the matching super call. The action bar's show/hide animation is turned on in onPostResume and
 * off in onStop. A reverse transition plays in onPause when the activity is finishing.
 */
package polaris.downloader.settings.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

import kotlin.jvm.internal.Intrinsics;

import app.res2.AnimResources;

/**
 * PreferenceActivity that sends view, menu, title and lifecycle calls through an
 * AppCompatDelegate to get AppCompat behaviour. The delegate is assigned in onCreate. Every
 * override that reaches it before then throws the uninitialized-property exception for "delegate".
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
    /**
     * The field is public and non-final. Nothing in this class clears it, not even onDestroy, so
     * once onCreate has run it stays set for the life of the activity.
     */
    public AppCompatDelegate delegate;

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(layoutParams, "params");
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate != null) {
            appCompatDelegate.addContentView(view, layoutParams);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
            // Not reached, because the call above always throws. The statement only lets Java see
            // that this branch ends.
            throw null;
        }
    }

    @Override
    public final MenuInflater getMenuInflater() {
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate != null) {
            // Menus inflated by subclasses use the delegate's inflater, so AppCompat menu
            // attributes are understood.
            return appCompatDelegate.getMenuInflater();
        }
        Intrinsics.throwUninitializedPropertyAccessException("delegate");
        throw null;
    }

    @Override
    public final void invalidateOptionsMenu() {
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate != null) {
            appCompatDelegate.invalidateOptionsMenu();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
            throw null;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        // The platform handles the configuration change first; the delegate then updates AppCompat
        // state such as night mode and the action bar.
        super.onConfigurationChanged(configuration);
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate != null) {
            appCompatDelegate.onConfigurationChanged(configuration);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AppCompat needs installViewFactory called before super.onCreate, so that its factory is
        // in place before any view is inflated. The delegate is therefore created here, ahead of
        // every other step.
        this.delegate = AppCompatDelegate.create(this, null);
        // Entry animation: this screen slides in from the right while the previous one fades and
        // scales out.
        overridePendingTransition(AnimResources.slide_in_from_right, AnimResources.fade_out_scale);
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate != null) {
            appCompatDelegate.installViewFactory();
            AppCompatDelegate appCompatDelegate2 = this.delegate;
            if (appCompatDelegate2 != null) {
                // Day/night is applied before the delegate's onCreate, so the first inflation
                // already uses the right night-mode resources.
                appCompatDelegate2.applyDayNight();
                appCompatDelegate2.onCreate(savedInstanceState);
                super.onCreate(savedInstanceState);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("delegate");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("delegate");
        throw null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate != null) {
            appCompatDelegate.onDestroy();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
            throw null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The reverse transition plays only when the activity is closing. A pause caused by
        // another screen opening on top keeps the default animation.
        if (isFinishing()) {
            overridePendingTransition(AnimResources.fade_in_scale, AnimResources.slide_out_to_right);
        }
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate != null) {
            appCompatDelegate.onPostCreate(bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
            throw null;
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
            throw null;
        }
        // There may be no support action bar, for example when the theme has none, so the null
        // check guards both of these hooks.
        ActionBar actionBar = appCompatDelegate.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(true);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
            throw null;
        }
        ActionBar actionBar = appCompatDelegate.getSupportActionBar();
        if (actionBar != null) {
            // While the activity is stopped, hiding or showing the bar happens without animation.
            // onPostResume turns the animation back on.
            actionBar.setShowHideAnimationEnabled(false);
        }
    }

    @Override
    public final void onTitleChanged(CharSequence charSequence, int i) {
        Intrinsics.checkNotNullParameter(charSequence, "title");
        // The title reaches both the platform and the delegate, so the AppCompat action bar shows
        // the same text as the window.
        super.onTitleChanged(charSequence, i);
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate != null) {
            appCompatDelegate.setTitle(charSequence);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
            throw null;
        }
    }

    @Override
    public final void setContentView(int i) {
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate != null) {
            appCompatDelegate.setContentView(i);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
            throw null;
        }
    }

    @Override
    public void setContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate != null) {
            appCompatDelegate.setContentView(view);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
            throw null;
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(layoutParams, "params");
        AppCompatDelegate appCompatDelegate = this.delegate;
        if (appCompatDelegate != null) {
            appCompatDelegate.setContentView(view, layoutParams);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
            throw null;
        }
    }
}
