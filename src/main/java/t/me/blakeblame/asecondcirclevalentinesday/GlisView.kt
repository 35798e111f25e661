/*
 * A WebView configured on construction: transparent background, JavaScript allowed to run and open
 * windows, DOM storage, autoplaying media, no cache and a fixed user agent. It also gets a
 * JavaScript bridge named appJsInterface and a WebCli client backed by an AssetLoader. Scrolling
 * is suppressed by overriding the scroll hooks.
 */
package t.me.blakeblame.asecondcirclevalentinesday

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled")
class GlisView(context: Context) : WebView(context) {

    init {
        init()
    }

    private fun init() {
        setBackgroundColor(Color.TRANSPARENT)
        enableJavascript()
        val s = settings
        s.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        s.domStorageEnabled = true
        s.setSupportMultipleWindows(true)
        s.mediaPlaybackRequiresUserGesture = false

        s.userAgentString =
            "Mozilla/5.0 (Linux; Android; Inglis) AppleWebKit/537.36 Chrome"

        // With LOAD_NO_CACHE every load bypasses the HTTP cache.
        s.cacheMode = WebSettings.LOAD_NO_CACHE

        addJavascriptInterface(JSI(context), "appJsInterface")

        setWebViewClient(WebCli(AssetLoader(context)))
        webChromeClient = WebChromeClient()
    }

    private fun enableJavascript() {
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.javaScriptEnabled = true
    }

    /**
     * Empty, so programmatic scrolls leave the position unchanged.
     */
    override fun scrollTo(x: Int, y: Int) {
    }

    /**
     * Empty, so scroller animations are never applied.
     */
    override fun computeScroll() {
    }

    /**
     * Returns false without calling onOverScrolled, so drag deltas never move the content.
     */
    override fun overScrollBy(
        deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int,
        scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean
    ) = false
}
