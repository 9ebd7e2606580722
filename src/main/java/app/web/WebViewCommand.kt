/*
 * Wraps one of three WebView actions, chosen by which public constructor builds it: restoring
 * saved state from a Bundle, handing the WebView to a new-window Message, or loading a URL with
 * extra headers. The private type code 0, 1 or 2 stored by each constructor selects the branch in
 * handle.
 */
package app.web

import android.os.Bundle
import android.os.Message
import android.webkit.WebView
import http.HeaderMap

class WebViewCommand private constructor(
    @JvmField val type: Int, @JvmField val payload: Any
) : WebViewHandler {
    constructor(bundle: Bundle) : this(0, bundle)
    constructor(message: Message) : this(1, message)
    constructor(url: String) : this(2, url)

    /** The bookmarks the address bar's suggestions search (CallableTask 8); none until set. */
    @JvmField var bookmarks: java.util.ArrayList<Any?> = java.util.ArrayList()

    override fun handle(webView: WebView, headers: HeaderMap) {
        when (type) {
            0 -> webView.restoreState(payload as Bundle)
            1 -> {
                val message = payload as Message
                (message.obj as WebView.WebViewTransport).apply {
                    setWebView(webView)
                }
                message.sendToTarget()
            }

            else -> webView.loadUrl(payload as String, headers)
        }
    }
}
