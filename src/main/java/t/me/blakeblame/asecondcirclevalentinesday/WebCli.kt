package t.me.blakeblame.asecondcirclevalentinesday

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * The view's client: every request goes to the AssetLoader, which serves the local domain from
 * the packed asset and answers null for the rest, so that WebView loads those itself.
 */
class WebCli(private val loader: AssetLoader) : GlisWebClient() {

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        loader.handle(request.url)
}
