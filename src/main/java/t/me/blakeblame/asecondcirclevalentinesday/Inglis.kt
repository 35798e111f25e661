/*
 * Builds Compose pieces for a game screen: confirmation dialogs, a WebView host and byte helpers
 * for streams. ExitDialog and MainMenuDialog place a message and the Okay button row inside
 * DialogBox, a dark rounded panel. GameWebView creates a GlisView, applies configure, stores it in
 * WebState.web and calls onLoad once that view is set. rememberWebViewState keeps one WebState and
 * hands the current Page to it on each recomposition. copyRangeTo rewinds with reset, so it, and
 * getByte and readByte(size, off) through it, need a stream that supports mark and reset.
 */
package t.me.blakeblame.asecondcirclevalentinesday

import android.content.Context
import android.util.Base64
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * The copy replaces the 0xE4 alpha in the literal, so the panel ends up 80 percent opaque black.
 */
private val Dark000 = Color(0xE4000000)
     .copy(alpha =.8f)
private val TextColor = Color(0xFFFEFEFE)

@Composable
internal fun rememberUiController(window: Window): Controller {
   val view = LocalView.current
   // Keyed on view and window, so a new UiController is built only when either changes; otherwise
   // the same instance survives recomposition.
   return remember(view, window) {UiController(view, window) }
}
// Reverses the string, then decodes it from Base64 as UTF-8 text
internal fun deku(k: String): String = Base64.decode(k.reversed(), Base64.DEFAULT).toString(Charsets.UTF_8)

@Composable
internal fun ExitDialog(onMenu: () -> Unit, onNo: () -> Unit, onYes: () -> Unit) = DialogBox(title = "Закрыть") {
    Text( text = "Вы уверены, что хотите выйти?", modifier= Modifier.padding(bottom = 8.dp), color = TextColor)
    // Passing onMenu adds a third button, which makes Okay split the row into MENU on the left and
    // NO/YES on the right.
    Okay(onMenu=onMenu,onNo = onNo, onYes = onYes)
}

@Composable
internal fun MainMenuDialog(onNo: () -> Unit, onYes: () -> Unit) = DialogBox() {
    Text( text = "Вернуться в главное меню?", modifier= Modifier.padding(bottom = 8.dp), color = TextColor)
    Okay(onNo = onNo, onYes = onYes)
}


@Composable
internal fun DialogBox(title: String = "", content: @Composable ColumnScope.() -> Unit) =
    Box(Modifier.clip(RoundedCornerShape(5.dp)).background(Dark000)) {
        Column(Modifier.padding(start = 16.dp, top = 16.dp, end = 8.dp).fillMaxWidth()) {
            // An empty title, the default, skips the heading entirely, so the content starts right
            // at the top padding.
            if (title != "")
                Text(
                    title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(bottom = 8.dp).align(Alignment.CenterHorizontally),
                    color = TextColor
                )
            content()
        }
    }

@Composable
private fun Okay(menuText: String = "МЕНЮ", noText: String = "НЕТ", yesText: String = "ДА", onMenu: (() -> Unit)? = null, onNo: () -> Unit, onYes: () -> Unit = {}) {
    // SpaceBetween only matters with two children, the menu button and the inner row; without a
    // menu, End right-aligns the single inner row.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = if (onMenu != null) Arrangement.SpaceBetween else Arrangement.End, verticalAlignment = Alignment.Top) {
        if (onMenu != null) {
            TextButton(onClick = onMenu) {
                Text(menuText, color = ButtonColor)
            }
        }
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            TextButton(onClick = onNo) {
                Text(noText, color = ButtonColor)
            }
            TextButton(onClick = onYes) {
                Text(yesText, color = ButtonColor)
            }
        }
    }
}



@Composable
fun rememberWebViewState(content: String = "", headers: Map<String, String> = mapOf()): WebState = remember { WebState(Page(content, headers)) }.apply {
    // remember creates the WebState once, but setContent runs on every recomposition, so changed
    // content or headers are handed to the same state object.
    setContent(Page(content, headers))
}

@Composable
internal fun GameWebView(modifier: Modifier = Modifier, state: WebState, enabled: Boolean = false, onBack: () -> Unit = {}, configure: (GlisView) -> Unit = ({}), factory: ((Context) -> GlisView)? = null, onLoad: () -> Unit) {
    // Back presses are intercepted only while enabled is true; it defaults to false, so the system
    // handles back unless the caller opts in.
    BackHandler(enabled = enabled, onBack = onBack)
    // Keyed on the view instance, so onLoad runs once per view assigned to state.web, not on every
    // recomposition.
    if (state.web != null) { LaunchedEffect(state.web) { onLoad() } }
    // A given factory replaces the plain GlisView constructor. configure then runs on whichever
    // view was made, which gets wrap-content width and full height and is recorded in state.web,
    // the value the onLoad effect above is keyed on.
    val createView = remember(state, configure, factory) { { context: Context ->  ((factory?.invoke(context)) ?: GlisView(context)).apply { configure(this) }.apply { layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, MATCH_PARENT) }.also { state.web = it } } }
    AndroidView(factory = createView, modifier = modifier)
}

internal val ButtonColor = Color(0xFFF90043)




// Rewinds the stream, skips `off` bytes and copies chunks until `bufferSize` bytes are written
fun InputStream.copyRangeTo(out: OutputStream, bufferSize: Int, off: Long): Long {
    // reset returns to the mark, which is the start for a ByteArrayInputStream with no mark set,
    // so off is counted from there.
    this.reset()
    this.skip(off)
    var bytesCopied: Long = 0
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    // Each read asks for at most the bytes still missing. With bufferSize 10000 and full reads,
    // the first asks for 8192 and the next for 1808, then bytesCopied reaches 10000 and the loop
    // stops.
    var bytes = read(buffer, 0, minOf(buffer.size, bufferSize))
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        if (bytesCopied >= bufferSize) break
        bytes = read(buffer, 0, minOf(buffer.size.toLong(), bufferSize - bytesCopied).toInt())
    }
    // Less than bufferSize when the stream ends first; a bufferSize of 0 returns 0 after one empty
    // read.
    return bytesCopied
}

fun InputStream.copyByte(size: Int): ByteArray {
    val bytes = ByteArray(size)
    var bytesCopied: Long = 0
    // Reads continue at the filled offset until size bytes arrive or read returns -1; at end of
    // stream the tail of the array stays zero.
    var count  = read(bytes, 0, size)
    while (count >= 0) {
        bytesCopied += count
        if (bytesCopied >= size) break
        count = read(bytes, bytesCopied.toInt(), size - bytesCopied.toInt())
    }
    return bytes
}

fun InputStream.copyBytes(size: Int): ByteArray {
    val bytes = ByteArray(size)
    var loadSize = size
    // loadSize counts the bytes still missing; with size 10 and a first read of 6, the next read
    // fills 4 bytes from offset 6.
    var count  = read(bytes, 0, loadSize)
    while (count >= 0) {
        loadSize -= count
        if (loadSize == 0) break
        count = read(bytes, size - loadSize, loadSize)
    }
    return bytes
}
fun ByteArrayInputStream.copyByte(size: Int, off: Long): ByteArrayInputStream {
    this.reset()
    var bytesCopied: Long = 0
    if (off > 0) this.skip(off)
    // The returned stream wraps this new buffer, so it does not depend on this stream's position
    // or later resets.
    val buffer = ByteArray(size)
    var count  = read(buffer)
    while (count >= 0) {
        bytesCopied += count
        if (bytesCopied >= size) break
        count = read(buffer)
    }
    return ByteArrayInputStream(buffer)
}

/**
 * Prints off and size to standard output, then copies size bytes starting off bytes after the
 * mark.
 */
fun InputStream.getByte(off : Long, size: Int) = ByteArrayOutputStream(size).use { byteArrayOutputStream ->   println(off);println(size);this.copyRangeTo(byteArrayOutputStream, size, off);  byteArrayOutputStream.toByteArray() }
/**
 * `copyRangeTo` rewinds to the mark before skipping again, so the offset used is measured from the
 * mark, not from this skip.
 */
fun InputStream.readByte(size: Int, off: Long = 0L): ByteArray {
    if (off > 0) this.skip(off)
    return ByteArrayOutputStream(size).use { byteArrayOutputStream ->   this.copyRangeTo(byteArrayOutputStream, size, off);  byteArrayOutputStream.toByteArray() } }
/**
 * Reads to end of stream; the larger of DEFAULT_BUFFER_SIZE (8192) and available() only sets the
 * first allocation, which grows as needed.
 */
fun InputStream.readByte() = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available())).use {byteArrayOutputStream -> this.copyTo(byteArrayOutputStream);  byteArrayOutputStream.toByteArray() }
