/*
 * Builds a settings screen from an XML preference resource and binds each entry to stored values
 * and actions. onCreate inflates the preferences and pulls the search engine provider, bookmark
 * presenter and two schedulers from the app's component. It then walks the keys: checkbox entries
 * get their checked state from the controller plus a change listener, and clickable entries get an
 * optional summary plus a click listener wrapping a method reference. onResume refreshes the
 * download location and the ad-removal checkbox each time the screen returns. Every lookup by key
 * assumes the XML declares that key.
 */
package polaris.downloader.settings.fragment

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.preference.CheckBoxPreference
import android.preference.PreferenceFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import tasks.NoArgClickHandler
import app.browser.tasks.SettingsCallback
import tasks.SummaryUpdaterReference

import settingsactions.AdPreferenceClickListener
import settingsactions.PrefBooleanChangeListener
import settingsactions.PreferenceClickListener
import settingsactions.PreferenceHolder

import analytics.Analytics

import search.SearchEngineProvider

import searchengines.CustomSearchEngine

import history.BookmarkPresenter

import di.AppComponent

import polaris.downloader.BrowserApp

import app.res2.ColorIds
import app.res2.StringResources2
import app.res2.XmlResources2

import io.reactivex.Scheduler

import app.tasks.SettingsAction as ActionReference

import functions.Function0
import functions.Function1

class NewSettingsFragment : PreferenceFragment() {

    /**
     * Filled in onCreate from the app's component; reading any of these four lateinit fields
     * before onCreate has run throws.
     */
    lateinit var searchEngineProvider: SearchEngineProvider
    lateinit var historyRepository: BookmarkPresenter
    lateinit var databaseScheduler: Scheduler
    lateinit var mainScheduler: Scheduler

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: it runs the superclass onCreate and inflates the XML, and every
        // findPreference call below returns a usable preference only after that.
        loadPreferences(savedInstanceState)

        // Throws if the fragment is not attached to an activity; the cast also requires the
        // application object to be a BrowserApp.
        val applicationContext = activity!!.applicationContext as BrowserApp
        // The component sits behind the app's deferred value; the cast fails with a
        // ClassCastException if that value is anything other than an AppComponent.
        val component: AppComponent = applicationContext.deferredValue.value as AppComponent
        searchEngineProvider = component.searchEngineProvider()
        historyRepository = component.bookmarkPresenterProvider.get()
        databaseScheduler = component.executorsProvider.get()
        mainScheduler = component.mainSchedulerProvider.get()

        // May be null; each checkbox below then falls back to false, and each clickable summary
        // falls back as noted at its call.
        val prefs = BrowserApp.appContext?.controller
        // The title is the localized version_suffix string with the literal version text appended
        // directly after it.
        findPreference("version").title =
            getString(StringResources2.version_suffix) + "1.04.31"
        Analytics.logEvent(null, "settings_show")
        /*download*/
        addClickablePreference(
            "download",
            prefs?.getDownloadPath(),
            SummaryUpdaterReference(1, this, NewSettingsFragment::class.java, "showDownloadLocationDialog", "showDownloadLocationDialog(Lpolaris/downloader/settings/fragment/SummaryUpdater;)V", 0, 4
            )
        )
        // Each checkbox is checked from the controller value, or false when the controller is
        // missing, and later toggles go to the given SettingsCallback.
        addCheckBoxPreference("download_only_wifi", prefs?.downloadOnlyWifi ?: false, SettingsCallback(2))
        addCheckBoxPreference(
            "download_turbo_mode",
            prefs?.turboMode ?: false,
            SettingsCallback(3)
        )
        // With a null controller, null.toString() yields the four-letter text "null", which is a
        // non-null String, so the summary shows it instead of keeping the XML summary.
        addClickablePreference(
            "download_task_count",
            prefs?.downloadTaskCount.toString(),
            SummaryUpdaterReference(1, this, NewSettingsFragment::class.java, "showDownloadTaskCountDialog", "showDownloadTaskCountDialog(Lpolaris/downloader/settings/fragment/SummaryUpdater;)V", 0, 5
            )
        )

        // remove_ad ends up with two listeners: the change listener from this call and, on the
        // next line, an AdPreferenceClickListener for clicks.
        addCheckBoxPreference("remove_ad", prefs?.isPremium() ?: false, SettingsCallback(4))
        (findPreference("remove_ad") as CheckBoxPreference).onPreferenceClickListener =
            AdPreferenceClickListener(this)

        addCheckBoxPreference(
            "cb_ads",
            prefs?.adBlock ?: false,
            SettingsCallback(5)
        )

        addCheckBoxPreference("password", prefs?.password ?: false, SettingsCallback(6))
        // A custom engine shows its query URL as the summary; any other engine shows its localized
        // title string.
        val searchEngine = searchEngineProvider.provideSearchEngine()
        val summary = when (searchEngine) {
            is CustomSearchEngine -> searchEngine.queryUrl
            else -> resources.getString(searchEngine.titleRes)
        }
        addClickablePreference(
            "search",
            summary,
            SummaryUpdaterReference(1, this, NewSettingsFragment::class.java, "showSearchProviderDialog", "showSearchProviderDialog(Lpolaris/downloader/settings/fragment/SummaryUpdater;)V", 0, 3
            )
        )

        // Argument-free actions go through the companion helper, which wraps each one in
        // NoArgClickHandler and passes a null summary, so the XML summary stays.
        addClickPreference(
            this,
            "clear_cache",
            ActionReference(0, this, NewSettingsFragment::class.java, "clearCache", "clearCache()V", 0, 2)
        )

        addClickPreference(
            this,
            "clear_history",
            ActionReference(0, this, NewSettingsFragment::class.java, "clearHistoryDialog", "clearHistoryDialog()V", 0, 3)
        )
        addClickPreference(
            this,
            "clear_cookies",
            ActionReference(0, this, NewSettingsFragment::class.java, "clearCookiesDialog", "clearCookiesDialog()V", 0, 4)
        )

        addClickPreference(
            this,
            "how_to_download",
            ActionReference(0, this, NewSettingsFragment::class.java, "showDownloadVideo", "showDownloadVideo()V", 0, 5)
        )
        addClickPreference(
            this,
            "feedback",
            ActionReference(0, this, NewSettingsFragment::class.java, "feedback", "feedback()V", 0, 6)
        )
        addClickPreference(
            this,
            "privacy",
            ActionReference(0, this, NewSettingsFragment::class.java, "showPrivacyPolicy", "showPrivacyPolicy()V", 0, 7)
        )
        addClickPreference(
            this,
            "update",
            ActionReference(0, this, NewSettingsFragment::class.java, "doUpdate", "doUpdate()V", 0, 8)
        )

        addClickPreference(
            this,
            "rate",
            ActionReference(0, this, NewSettingsFragment::class.java, "rateUs", "rateUs()V", 0, 9)
        )
        addClickPreference(
            this,
            "invite",
            ActionReference(0, this, NewSettingsFragment::class.java, "invite", "invite()V", 0, 10)
        )
        addClickPreference(
            this,
            "disclaimer",
            ActionReference(0, this, NewSettingsFragment::class.java, "showDisclaimer", "showDisclaimer()V", 0, 11)
        )
        addClickPreference(
            this,
            "language",
            ActionReference(0, this, NewSettingsFragment::class.java, "setLanguage", "setLanguage()V", 0, 12)
        )
    }

    /**
     * Returns the superclass view unchanged except for a white background; when the superclass
     * returns null, nothing is painted and null is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val newSettingsView = super.onCreateView(inflater, container, savedInstanceState)
        newSettingsView?.run {
            setBackgroundColor(this@NewSettingsFragment.resources.getColor(ColorIds.white))
        }
        return newSettingsView
    }

    /**
     * Runs on every return to the screen, so the values set here are re-read rather than kept from
     * onCreate.
     */
    override fun onResume() {
        super.onResume()
        var downloadPath: String?
        findPreference("download").apply {
            // On API 29 and above the entry is disabled and its summary becomes the public
            // Downloads directory; below 29 it stays enabled and shows the controller's path,
            // replacing the summary set in onCreate. A null path clears the summary.
            isEnabled = Build.VERSION.SDK_INT < 29
            downloadPath =
                if (Build.VERSION.SDK_INT >= 29) Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path else BrowserApp.appContext?.controller?.getDownloadPath()
            summary = downloadPath
        }

        (findPreference("remove_ad") as CheckBoxPreference).apply {
            // Re-syncs the ad-removal box with the controller's premium flag, using false when the
            // controller is missing.
            isChecked = BrowserApp.appContext?.controller?.isPremium() ?: false
        }
    }

    /**
     * Holds this fragment's only call to the superclass onCreate, so onCreate must call it before
     * touching any preference.
     */
    fun loadPreferences(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(XmlResources2.preference_new_setting)
    }

    /**
     * The isEnabled argument sets the checked state, while enablement is always forced to true.
     * The cast throws if the key is missing or is not a CheckBoxPreference.
     */
    fun addCheckBoxPreference(
        key: String,
        isEnabled: Boolean,
        enabledHandler: Function1
    ) {
        val fragment = findPreference(key) as CheckBoxPreference
        fragment.run {
            this.setChecked(isEnabled)
            setEnabled(true)
            onPreferenceChangeListener = PrefBooleanChangeListener(enabledHandler)
        }
    }

    /**
     * A null summary leaves whatever summary the preference already has. The click listener
     * receives the handler together with a PreferenceHolder wrapping this same preference.
     */
    fun addClickablePreference(
        key: String,
        summary: String?,
        clickHandler: Function1
    ) {
        findPreference(key).apply {
            setEnabled(true)
            if (summary != null) {
                setSummary(summary)
            }
            onPreferenceClickListener = PreferenceClickListener(clickHandler, PreferenceHolder(this))
        }
    }

    companion object {
        /**
         * Adapts a no-argument action to addClickablePreference by wrapping it in
         * NoArgClickHandler, with no summary change.
         */
        fun addClickPreference(
            fragment: NewSettingsFragment,
            key: String,
            clickHandler: Function0
        ) {
            fragment.addClickablePreference(key, null, NoArgClickHandler(clickHandler))
        }

        const val DEFAULT_INT: Int = 0
        /** The screen's static state that SettingsCallback's toggles load (read only). */
        const val state: Int = 0
    }
}
