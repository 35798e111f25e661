package t.me.blakeblame.asecondcirclevalentinesday

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse

class AssetLoader(context: Context) {

    private val mAssetHelper = PackedAssetHelper(context)

    fun handle(url: Uri): WebResourceResponse? {
        if (url.scheme != HTTP_SCHEME && url.scheme != HTTPS_SCHEME) return null
        if (url.authority != DEFAULT_DOMAIN) return null
        val path = url.path ?: return null

        val stream = mAssetHelper.openAsset(path)
        val mimeType = AssetHelper.guessMimeType(path)
        // A missing asset still yields a response, with a null stream; the type comes from the
        // path alone.
        return WebResourceResponse(mimeType, null, stream)
    }

    companion object {

        const val HTTP_SCHEME: String = "http"
        const val HTTPS_SCHEME: String = "https"
        const val DEFAULT_DOMAIN: String = "127.0.0.1:4404"
    }
}
