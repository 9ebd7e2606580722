/*
 * Holds one house ad's fields as plain public strings with getters; each field stays null until it
 * is set. Two static helpers use Glide: one warms Glide's cache for an image url ahead of display,
 * and the other loads a url into an ImageView.
 */
package model;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import polaris.downloader.BrowserApp;

/**
 * One house ad ("pp") of the prophet list, as parsed from its JSON: what it shows (title,
 * description, icon, image, action text) and where it leads (an "app" by package or a "web" url).
 */
public final class ProphetAdItem {
    public String id;
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String actionText;
    public String type;
    public String pkg;
    public String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionText() {
        return actionText;
    }

    public String getType() {
        return type;
    }

    public String getPackage() {
        return pkg;
    }

    public String getUrl() {
        return url;
    }

    /** Fetches an image into Glide's cache so the ad shows at once later. */
    public static void preload(String url) {
        // Skips a null url, and also skips the call while the app instance is not yet set, because
        // Glide needs it as the context.
        if (url != null && BrowserApp.instance != null) {
            // preload fetches and decodes into the cache without any target view.
            Glide.with(BrowserApp.instance).load(url).preload();
        }
    }

    public static void loadImage(ImageView view, String url) {
        // Binding Glide to the view ties the request to the view's lifecycle, and into cancels any
        // earlier load on the same view.
        Glide.with(view).load(url).into(view);
    }
}
