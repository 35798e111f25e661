package t.me.blakeblame.asecondcirclevalentinesday

import android.app.PendingIntent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.lang.reflect.InvocationHandler

/**
 * The handlers that GlisWebClient has beside WebViewClient's: the error, the safe-browsing response
 * and the WebAuthn callback come as an InvocationHandler.
 */
interface GlisInterface {

    fun onReceivedError(view: WebView, request: WebResourceRequest, handler: InvocationHandler)

    fun onSafeBrowsingHit(
        view: WebView,
        request: WebResourceRequest,
        threatType: Int,
        handler: InvocationHandler,
    )

    fun onWebAuthnIntent(view: WebView, intent: PendingIntent, callback: InvocationHandler): Boolean
}
