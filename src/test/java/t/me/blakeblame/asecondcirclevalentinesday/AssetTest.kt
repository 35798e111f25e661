/*
 * Checks request serving through the client that the view installed, and the plain-asset fallback.
 * The expected page is cut from the raw asset "a", starting at the first "<!DOCTYPE" and running
 * to its end. The start page must therefore be the last stretch of the packed data.
 */
package t.me.blakeblame.asecondcirclevalentinesday

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AssetTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val packed = context.assets.open("a").readBytes().decodeToString()
    private val page = packed.substring(packed.indexOf("<!DOCTYPE")).encodeToByteArray()
    private val view = GlisView(context)

    private fun serve(url: String) = shadowOf(view).webViewClient.shouldInterceptRequest(view, request(url))

    @Test
    fun servesTheStartPageFromThePackedAsset() {
        val response = serve(START)!!
        assertEquals("text/html", response.mimeType)
        assertArrayEquals(page, response.data.readBytes())
    }

    @Test
    fun servingRules() {
        // Both https and a name in another case still give the page.
        assertArrayEquals(page, serve("https://127.0.0.1:4404/Index.HTML")!!.data.readBytes())
        // A missing file still gets a response, with null data and a MIME type taken from its
        // extension.
        val missing = serve("http://127.0.0.1:4404/missing.js")!!
        assertNull(missing.data)
        assertEquals("text/javascript", missing.mimeType)
        assertEquals("text/plain", serve("http://127.0.0.1:4404/index.unknown")!!.mimeType)
        // A foreign host or a non-http scheme gives null, which leaves the load to WebView.
        assertNull(serve("http://example.com/index.html"))
        assertNull(serve("file://127.0.0.1:4404/index.html"))
    }

    @Test
    fun opensAPlainAssetIgnoringCase() {
        // "/A" reaches asset "a" through the case-insensitive fallback; "/b" has no match, so
        // null.
        assertArrayEquals(packed.encodeToByteArray(), AssetHelper(context).openAsset("/A")!!.readBytes())
        assertNull(AssetHelper(context).openAsset("/b"))
    }
}
