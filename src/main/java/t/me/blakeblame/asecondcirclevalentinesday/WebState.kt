package t.me.blakeblame.asecondcirclevalentinesday

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The page that GameWebView's view shows, and the view once created, as Compose state: storing the
 * view recomposes GameWebView, which then fires its LaunchedEffect.
 */
class WebState(page: Page) {

    var page: Page by mutableStateOf(page)
        private set

    var web: GlisView? by mutableStateOf(null)

    fun setContent(page: Page) {
        this.page = page
    }
}
