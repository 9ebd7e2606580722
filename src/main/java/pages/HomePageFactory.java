/*
 * Carries the application and the search engine source that the home page loaders read; it builds
 * nothing itself.
 */
package pages;

import android.app.Application;

/**
 * The generated home page: HomepageLoader 0 builds its markup and HomepageLoader 1 makes the task
 * writing it to homepage.html under the app's files directory.
 */
public final class HomePageFactory {
    public final Application application;
    /** The search engine source the page reads its search address from. */
    public final Object adapter;

    public HomePageFactory(Application application, Object adapter) {
        this.application = application;
        this.adapter = adapter;
    }
}
