/*
 * Builds the app's dependency graph from an AppModule. The constructor creates Preferences right
 * away and wraps every other factory in once(), so none of those objects exists until its
 * provider's get() is first called. Every later get() returns that same instance.
 * searchEngineProvider() is the exception: it builds a fresh object on each call, over the shared
 * preferences.
 */
package di;

import javax.inject.Provider;

import cache.ThumbnailCache;
import database.BookmarkDao;
import history.BookmarkDataSource;
import history.BookmarkPresenter;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import logging.MessageLogger;

import modules.AppModule;
import polaris.downloader.download.DirectStreamInfo;
import preferences.Preferences;
import search.SearchEngineProvider;

/** The app's object graph: each provider creates its object once, on first use. */
public final class AppComponent {
    public final AppModule module;
    public final Preferences preferences;
    /** The bookmark database. */
    public final Provider<BookmarkDao> repositoryProvider;
    /** The history database. */
    public final Provider<BookmarkPresenter> bookmarkPresenterProvider;
    public final Provider<ThumbnailCache> thumbnailCacheProvider;
    /** Background work (database and disk). */
    public final Provider<Scheduler> executorsProvider;
    /** Results back on the main thread. */
    public final Provider<Scheduler> mainSchedulerProvider;
    public final Provider<MessageLogger> messengerProvider;
    public final Provider<DirectStreamInfo> streamInfoProvider;

    public AppComponent(AppModule module) {
        this.module = module;
        // Created eagerly, unlike the provider fields, so searchEngineProvider() can use it at any
        // time.
        this.preferences = Preferences.getInstance(module.application);
        this.repositoryProvider = once(() -> new BookmarkDao(module.application));
        this.bookmarkPresenterProvider = once(() -> new BookmarkDataSource(module.application));
        this.thumbnailCacheProvider = once(() -> new ThumbnailCache(module.application));
        this.executorsProvider = once(Schedulers::io);
        this.mainSchedulerProvider = once(AndroidSchedulers::mainThread);
        this.messengerProvider = once(MessageLogger::new);
        this.streamInfoProvider = once(DirectStreamInfo::new);
    }

    /**
     * Not memoized: every call returns a new SearchEngineProvider.
     */
    public SearchEngineProvider searchEngineProvider() {
        return new SearchEngineProvider(preferences);
    }

    /**
     * Memoizes factory. get() is synchronized on the wrapper, so two threads racing on the first
     * call still build only one instance. A null result is not kept, so the factory would run
     * again on the next get().
     */
    private static <T> Provider<T> once(Provider<T> factory) {
        return new Provider<T>() {
            private T value;

            @Override
            public synchronized T get() {
                if (value == null) {
                    value = factory.get();
                }
                return value;
            }
        };
    }
}
