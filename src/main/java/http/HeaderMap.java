package http;

import java.util.HashMap;

/**
 * Extra request headers sent with a page load (name to value).
 */
public final class HeaderMap extends HashMap<String, String> {
}
