/*
 * Stand-in for a class of the Google Mobile Ads SDK (next-gen; the SDK is not served), under the
 * renamed package the app's code imports: a native ad's media content.
 */
package content;

public interface MediaContent {
}
