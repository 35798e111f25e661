package t.me.blakeblame.asecondcirclevalentinesday

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import androidx.core.view.children

const val START = "http://127.0.0.1:4404/index.html"

/** A GET request for url, as WebView hands it to its client. */
fun request(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** The GlisView in the activity's window. */
fun Activity.glisView(): GlisView = find(window.decorView)!!

private fun find(view: View): GlisView? =
    view as? GlisView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
