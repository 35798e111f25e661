/*
 * Checks that GlisWebClient prints one "Error: url : detail" line for each of three error forms:
 * the platform error, the HTTP error and the InvocationHandler form. It also checks that the
 * client does not override URL loading. System.out is swapped for a buffer only around the three
 * calls and restored in finally, so a throwing call doesn't leave output captured.
 */
package t.me.blakeblame.asecondcirclevalentinesday

import android.webkit.WebResourceError
import android.webkit.WebResourceResponse
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.lang.reflect.InvocationHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlisWebClientTest {

    @Test
    fun logsLoadErrors() {
        val view = GlisView(ApplicationProvider.getApplicationContext())
        val client = GlisWebClient()
        val request = request("http://127.0.0.1:4404/x.png")
        // Description and toString both give "lost", so the expected line holds whichever one the
        // client prints.
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "lost"
            override fun toString() = "lost"
        }
        val response = WebResourceResponse("text/plain", null, 404, "Not Found", null, null)
        val handler = InvocationHandler { _, _, _ -> null }
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true))
        try {
            client.onReceivedError(view, request, error)
            client.onReceivedHttpError(view, request, response)
            client.onReceivedError(view, request, handler)
        } finally {
            System.setOut(console)
        }
        assertEquals(
            listOf("Error: ${request.url} : lost", "Error: ${request.url} : $response", "Error: ${request.url} : $handler"),
            out.toString().lines().dropLast(1),
        )
        // false lets WebView load the URL itself.
        assertFalse(client.shouldOverrideUrlLoading(view, request))
    }
}
