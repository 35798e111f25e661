/*
 * A WebViewClient that also implements GlisInterface. It keeps every navigation inside the WebView
 * and prints load errors, HTTP errors and Safe Browsing hits to standard output. It also declines
 * WebAuthn intents. The overloads taking an InvocationHandler come from GlisInterface, since
 * WebViewClient has no such methods.
 */
package t.me.blakeblame.asecondcirclevalentinesday

import android.app.PendingIntent
import android.webkit.SafeBrowsingResponse
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.reflect.InvocationHandler

open class GlisWebClient : WebViewClient(), GlisInterface {

    /**
     * Returning false lets the WebView load every URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
        false

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        println("Error: ${request.url} : $error")
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        println("Error: ${request.url} : $errorResponse")
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        handler: InvocationHandler,
    ) {
        println("Error: ${request.url} : $handler")
    }

    /**
     * Prints only the threat type; neither handler nor request is used.
     */
    override fun onSafeBrowsingHit(
        view: WebView,
        request: WebResourceRequest,
        threatType: Int,
        handler: InvocationHandler,
    ) {
        println("handlerSafeBrowsingHit: $threatType")
    }

    override fun onSafeBrowsingHit(
        view: WebView,
        request: WebResourceRequest,
        threatType: Int,
        response: SafeBrowsingResponse,
    ) {
        // The response object is never invoked here.
        println("responseSafeBrowsingHit: $threatType")
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
    }

    /**
     * Returning false declines to handle the WebAuthn intent.
     */
    override fun onWebAuthnIntent(
        view: WebView,
        intent: PendingIntent,
        callback: InvocationHandler,
    ) = false
}
