/*
 * Builds the activity's Compose content. A LaunchedEffect hides the system bars once, a web view
 * state is created for START, and GameWebView is laid out full size with the two dialogs stacked
 * above it. Two remembered flags pick the dialog: every change of one flag clears the other, so
 * the dialogs never show together. The load lambda is shared by the view and the menu dialog, and
 * it always reloads the page held in the state.
 */
package t.me.blakeblame.asecondcirclevalentinesday

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsControllerCompat

/**
 * The launcher: the game full screen, with back asking whether to leave (ExitDialog) and its menu
 * button asking whether to go back to the game's main menu (MainMenuDialog).
 */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val ui = rememberUiController(window)
            // Keyed on ui, so it runs only when the content first composes, not on each
            // recomposition; a swipe brings the bars back for a moment.
            LaunchedEffect(ui) {
                ui.hideUI = true
                ui.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            val state = rememberWebViewState(START)
            // Reads state.page when it is called, so it reloads the state's page, not the view's
            // current URL. If state.web is still null, nothing happens. After the view itself
            // loads about:blank, calling this loads START again.
            val load: () -> Unit = { state.web?.loadUrl(state.page.url, state.page.headers) }
            var exit by remember { mutableStateOf(false) }
            var menu by remember { mutableStateOf(false) }
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Back from the view opens the exit dialog and clears the menu flag.
                GameWebView(Modifier.fillMaxSize(), state, enabled = true, onBack = { menu = false; exit = true }, onLoad = load)
                Box(Modifier.padding(32.dp)) {
                    // The menu button swaps this dialog for the menu dialog; yes ends the
                    // activity.
                    if (exit) ExitDialog(onMenu = { exit = false; menu = true }, onNo = { exit = false }, onYes = ::finish)
                    // Yes closes the dialog first, then reloads.
                    if (menu) MainMenuDialog(onNo = { menu = false }, onYes = { menu = false; load() })
                }
            }
        }
    }

    private companion object {
        val START = "${AssetLoader.HTTP_SCHEME}://${AssetLoader.DEFAULT_DOMAIN}/index.html"
    }
}
