/*
 * Holds a fixed, ordered list of site home pages. An entry's index matches its position in the
 * list the user picks from, so reordering entries changes what each position opens.
 */
package app.web;

/**
 * The video sites offered instead when a page's video may not be downloaded, in the order of the
 * list the user picks from.
 */
public final class SiteUrls {
    public static final String[] urls = {
            "https://www.dailymotion.com/",
            "https://vimeo.com/",
            "https://www.instagram.com/",
            "https://www.tumblr.com/",
            "https://imgur.com/",
            "https://9gag.com/",
            "https://www.metacafe.com/",
            "https://www.imdb.com/"
    };

    /**
     * Not instantiable; only the static array is used.
     */
    private SiteUrls() {
    }
}
