/*
 * An Application class that sets up the downloader when its process starts. attachBaseContext runs
 * first: it publishes the app through the static fields and wraps the base context in the chosen
 * locale. onCreate then loads the preferences and the dependency component, reads the default
 * remote config from an XML resource, configures WebView, RxJava and the one-time offer work, and
 * wires the download manager to its database, helpers, handlers and keep-alive job. It ends by
 * registering connectivity and notification receivers and the video extractors, and by clearing a
 * daily remote config flag. Several steps read state set by earlier ones, such as the handler in
 * slot 0 and the NetworkEvents singleton.
 */
package polaris.downloader

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.XmlResourceParser
import android.os.Build
import android.os.Handler
import android.os.LocaleList
import android.os.Process
import android.webkit.WebView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import org.xmlpull.v1.XmlPullParser

import alarms.AlarmListener
import analytics.Analytics
import app.dialogs.ConsumerAdapter
import config.AppConfig
import config.BuildType
import connectivity.ConnectivityMonitor
import core.DownloadInitializer
import db.DownloadDbHelper
import di.AppComponent
import files.FileHelper
import app.flow.MessageDispatchHandler
import helpers.RepositoryCall
import lambdas.AppAction
import lambdas.LazyFactory
import lambdas.SimpleAction
import modules.AppModule
import network.NetworkEvents
import nf.DownloadNotifier
import io.reactivex.Single
import io.reactivex.internal.schedulers.ExecutorScheduler
import io.reactivex.plugins.RxJavaPlugins
import polaris.downloader.download.DownloadManager2
import polaris.downloader.download.DownloadStatusNotificationReceiver
import polaris.downloader.download.DownloadCallbackRunnable
import polaris.downloader.download.DownloadDefaults
import polaris.downloader.extractor.ExtractorRegister
import polaris.downloader.extractor.VideoExtractorManager
import polaris.downloader.keepalive.KeepJobService
import popup.PopupConfig
import app.network.AppLog
import preferences.Preferences
import database.BookmarkDao
import res.ActivityTracker
import app.shared.data.DownloadDatabase
import tasks.DatabaseInitTask
import app.util2.HexCodec
import utils.ListenerRegistry
import app.util2.RemoteConfig
import utils.ThreadHandlers
import work.BackgroundWork

class BrowserApp : Application() {
    var billingManager: BookmarkDao? = null

    /**
     * A single-thread scheduler on which the offer work started in onCreate runs.
     */
    var taskExecutor: ExecutorScheduler? = null

    var appConfig: AppConfig? = null

    // The preferences under each name that Java callers use: one object.
    @JvmField var settings: Preferences? = null
    @JvmField var preferences: Preferences? = null
    @JvmField var userPreferences: Preferences? = null
    @JvmField var controller: Preferences? = null

    /**
     * Kotlin lazy: the LazyFactory runs on the first access of value, not during startup.
     */
    val deferredValue = lazy(LazyFactory(2))

    /**
     * check if the system settings was loaded or not.
     */
    val isSettingsLoaded: Boolean
        get() = settings != null && settings!!.isLoaded()

    /** True once the ad-free product is bought. */
    fun isAdFree(): Boolean = settings?.isPremium() ?: false

    /**
     * we use attachBaseContext to customize the Locale.
     */
    override fun attachBaseContext(base: Context) {
        // Set here, not only in onCreate, so code that runs between attach and onCreate can
        // already reach the app; onCreate sets instance again.
        instance = this
        mInstance = this; appContext = this; application = this; context = this; app = this; services = this
        // The device locale is captured before the app locale is applied. Language index 0 means
        // follow the system; any other index selects an entry of DownloadDefaults.locales.
        systemLocale = LocaleList.getDefault().get(0)
        // The language choice is read through base, because this context has no base attached
        // until super.attachBaseContext returns.
        super.attachBaseContext(
            HexCodec.wrapContextWithLocale(
                base,
                if (HexCodec.getInstance(base).getLanguageSelect() == 0) systemLocale
                else DownloadDefaults.locales[HexCodec.getInstance(base).getLanguageSelect()] as Locale?
            )
        )
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the device locale again instead of using systemLocale, so a system language change
        // made while the app runs is used when index 0 is selected.
        val l = if (HexCodec.getInstance(this).getLanguageSelect() == 0) LocaleList.getDefault().get(0)
                else DownloadDefaults.locales[HexCodec.getInstance(this).getLanguageSelect()] as Locale?
        if (l != null) {
            HexCodec.wrapContextWithLocale(this, l)
        }
    }

    override fun onCreate() {
        super.onCreate()

        instance = this
        // init settings.
        settings = Preferences.getInstance(this)
        // countLaunch is called once per onCreate, so once per process start; the same object is
        // then shared under the alias fields.
        settings!!.countLaunch()
        preferences = settings; userPreferences = settings; controller = settings
        mainApp = this
        taskExecutor = ExecutorScheduler(Executors.newSingleThreadExecutor(), false)
        val config = AppConfig()
        appComponent = AppComponent(AppModule(2, this, config))
        scheduler = appComponent; component = appComponent

        // billingManager and appConfig are read from the component this call returns.
        val component = com.android.billingclient.api.e0_2.o(this)
        billingManager = component.repositoryProvider.get()

        val executor = component.executorsProvider.get()
        appConfig = component.module.appConfig

        //remote configuration files.
        synchronized(RemoteConfig::class.java) {
            // The defaults are built in a local map and published in one assignment, while the
            // RemoteConfig class lock is held.
            val conf = ConcurrentHashMap<String, String>()
            var parser: XmlResourceParser? = null
            try {
                val xml = instance.resources.getXml(R.xml.default_remote_config)
                parser = xml

                // Pairs are matched in document order: a key waits for the next value tag, a value
                // with no pending key is skipped, and a second key replaces the first. For
                // example, a key " a " followed by a value " b " stores a to b, trimmed of spaces
                // and control characters.
                var key: String? = null
                var eventType = xml.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if ("key" == xml.name) {
                            key = xml.nextText().trim { it <= ' ' }
                        } else if ("value" == xml.name) {
                            key?.let {
                                val value = xml.nextText().trim { it <= ' ' }
                                conf[it] = value
                                key = null
                            }
                        }
                    }
                    eventType = xml.next()
                }

                // values and cache change only after the whole document is parsed; on an exception
                // both keep their previous contents, and the finally block still closes the
                // parser.
                RemoteConfig.values = conf
                RemoteConfig.cache = null
            } catch (ex: Exception) {
                ex.message
            } finally {
                parser?.close()
            }
        }

        // Any exception in this block is swallowed, so the rest of onCreate still runs.
        try {
            PopupConfig.init(this)
            Analytics.getInstance()
            // From API 28, WebView refuses to share one data directory between processes, so every
            // process except the one with the fixed main name gets its own process name as a
            // suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val am = getSystemService("activity") as ActivityManager
                var processName: String? = null
                for (oneInfo in am.runningAppProcesses) {
                    if (oneInfo.pid == Process.myPid()) {
                        processName = oneInfo.processName
                        break
                    }
                }
                if ("nova.all.video.downloader" != processName) {
                    WebView.setDataDirectorySuffix(processName!!)
                }
            }
        } catch (e: Exception) {
        }

        // Global RxJava error handler, set before the offer Single below is subscribed.
        RxJavaPlugins.setErrorHandler(ConsumerAdapter(3, SimpleAction(18)))

        //apply offer entity.
        settings?.takeIf { it.whetherToApplyOfferEntity }?.let {
            // Runs once per stored flag: the flag is cleared and the time recorded as soon as the
            // work is subscribed on taskExecutor, without waiting for its result.
            Single.fromCallable(RepositoryCall(14, billingManager!!))
                .map(ConsumerAdapter(4, SimpleAction(19)))
                .doOnSuccess(ConsumerAdapter(5, AppAction(6, this@BrowserApp)))
                .subscribeOn(taskExecutor).subscribe()
            settings?.whetherToApplyOfferEntity = false
            settings?.preVirtualOfferDownloadTime = System.currentTimeMillis()
        }

        // Debug builds allow WebView contents to be inspected remotely.
        if (appConfig?.buildType() == BuildType.DEBUG) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        registerActivityLifecycleCallbacks(ActivityTracker())

        val initializer = DownloadInitializer.getInstance()
        // Handler() binds to the looper of the calling thread, here the main thread; slot 0 is
        // read back below through ThreadHandlers.get(0) for the network event handler.
        ThreadHandlers.handlers.set(0, Handler())

        val database = DownloadDatabase.getInstance()
        val app = initializer.context as BrowserApp
        // Database setup runs through BackgroundWork instead of inside onCreate.
        BackgroundWork.execute(DatabaseInitTask(database, app))

        val downloadManager = DownloadManager2.getInstance()
        val engine = downloadManager.handler
        com.android.billingclient.api.e0_2.k()
        // The engine's fields are filled before the callback runnable is posted to slot 3 and
        // before initialized is set to true.
        engine.app = app
        engine.engine = downloadManager
        engine.downloadInfoProvider = FileHelper(app)
        engine.sourceHelper = DownloadNotifier(app)
        // The download records are the download database itself.
        engine.database = database
        database.first = DownloadDbHelper(app)
        ThreadHandlers.post(3, DownloadCallbackRunnable(engine, 0))
        val mainLooper = engine.app.mainLooper
        // Messages for the engine are dispatched on the main looper.
        engine.scheduler = MessageDispatchHandler(engine, mainLooper, 4)
        DownloadManager2.initialized = true
        downloadManager.context = app.applicationContext
        // The keep-alive job wakes the app, and with it the download queue; each stop schedules the next.
        KeepJobService.schedule(app)

        val listenerManager = DownloadManager2.getInstance()
        val alarmHandler = AlarmListener()
        // The listener list is changed only while the manager's lock is held.
        synchronized(listenerManager.lock) {
            @Suppress("UNCHECKED_CAST")
            (listenerManager.queue.listeners as ArrayList<Any>).add(alarmHandler)
        }

        // NetworkEvents is created on first use with a ListenerRegistry; the same check before the
        // state listener step then finds it already set.
        if (NetworkEvents.instance == null) {
            val events = NetworkEvents()
            events.registry = ListenerRegistry(0)
            NetworkEvents.instance = events
        }
        val networkEvents = NetworkEvents.instance!!
        val handler = ThreadHandlers.get(0)
        val looper = handler.looper
        val eventHandler = android.support.v4.media.a_2(looper)
        eventHandler.b = app
        eventHandler.c = networkEvents
        // All three connection flags start false, and refresh is called before the receiver is
        // registered.
        val monitor = ConnectivityMonitor()
        monitor.context = app
        monitor.handler = eventHandler
        monitor.lock = Any()
        monitor.connected = AtomicBoolean(false)
        monitor.wifiConnected = AtomicBoolean(false)
        monitor.mobileConnected = AtomicBoolean(false)
        // listen for network change.
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        monitor.refresh()
        // Flag 2 is ContextCompat.RECEIVER_EXPORTED; the notification receiver below uses 4,
        // RECEIVER_NOT_EXPORTED.
        ContextCompat.registerReceiver(app, androidx.appcompat.app.c0_2(2, monitor), filter, 2)

        if (NetworkEvents.instance == null) {
            val events = NetworkEvents()
            events.registry = ListenerRegistry(0)
            NetworkEvents.instance = events
        }
        val stateEvents = NetworkEvents.instance!!
        val stateListener = DownloadManager2.getInstance()
        if (stateListener != null) {
            @Suppress("UNCHECKED_CAST")
            (stateEvents.registry.listeners as ArrayList<Any>).add(stateListener)
        }

        // This receiver handles the three notification-click and open-downloads actions.
        val receiver = initializer.notificationReceiver as DownloadStatusNotificationReceiver
        val notifyFilter = IntentFilter()
        notifyFilter.addAction("polaris.view.videodownloader.intent.action.download_nofity_onclick")
        notifyFilter.addAction("polaris.view.videodownloader.intent.action.download_nofity_not_done_onclick")
        notifyFilter.addAction("polaris.view.videodownloader.intent.action.open_download_activity")
        ContextCompat.registerReceiver(mainApp!!, receiver, notifyFilter, 4)

        // register VideoCallback.
        val im = VideoExtractorManager.getInstance()
        ExtractorRegister.register(im)

        // clear the remote config update flag once a day has passed since the last update
        if (settings?.needUpdateRemoteConfig() != false) {
            // This branch is entered when the update flag is set or when settings is null.
            val now = System.currentTimeMillis()
            val lastUpdate = settings?.latestUpdateRemoteConfigTime
            // 24 hours is 86,400,000 ms; a last update 90,000,000 ms ago clears the flag, and one
            // 3,600,000 ms ago leaves it set.
            if ((now - lastUpdate!!) >= 24.toLong() * 60 * 60 * 1000) {
                settings?.doUpdateRemoteConfig = false
            }
        }
    }

    companion object {

        /**
         * a global singleton instance
         */
        @JvmField var mainApp: BrowserApp? = null
        // The app under each name that Java callers use: one object, set in attachBaseContext.
        @JvmField var mInstance: BrowserApp? = null
        @JvmField var appContext: BrowserApp? = null
        @JvmField var application: BrowserApp? = null
        @JvmField var context: BrowserApp? = null
        @JvmField var app: BrowserApp? = null
        @JvmField var services: BrowserApp? = null
        /**
         * Created once, when the companion is initialised.
         */
        @JvmField val appLog = AppLog()
        // The app component's holder that SdkAdapter's providers read; none is kept by default.
        @JvmField var multiHolder: app.core.MultiHolder? = null
        /**
         * Set in attachBaseContext; reading it earlier throws
         * UninitializedPropertyAccessException, and the same holds for instance.
         */
        lateinit var systemLocale: Locale
        lateinit var instance: BrowserApp
        /**
         * Assigned in onCreate, together with the scheduler and component aliases.
         */
        lateinit var appComponent: AppComponent
        // The app component under the other names that Java callers use.
        @JvmField var scheduler: AppComponent? = null
        @JvmField var component: AppComponent? = null

        /**
         * Runs once when the class is loaded, before any instance exists, and turns off
         * AppCompat's vector loading from resources for the whole process.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(false)
        }
    }
}
