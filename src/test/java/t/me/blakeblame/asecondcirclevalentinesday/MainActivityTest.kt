/*
 * Drives MainActivity under Robolectric through a Compose rule. It covers the view the activity
 * starts with, the back-button dialogs and the system bars. view() waits for idle before searching
 * the window, since the GlisView exists only after composition. back() goes through the activity's
 * back dispatcher on the UI thread.
 */
package t.me.blakeblame.asecondcirclevalentinesday

import android.view.View
import android.webkit.WebChromeClient
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /** The view, once the launched activity has settled. */
    private fun view() = rule.waitForIdle().let { rule.activity.glisView() }

    @Test
    fun showsTheStartPageFullScreen() {
        val view = view()
        val web = shadowOf(view)
        // The start URL is loaded, and WebCli, a WebChromeClient and JSI (as appJsInterface) are
        // installed.
        assertEquals(START, web.lastLoadedUrl)
        assertTrue(web.webViewClient is WebCli)
        assertTrue(web.webChromeClient is WebChromeClient)
        assertTrue(web.getJavascriptInterface("appJsInterface") is JSI)
        // Robolectric's WebView keeps no frame of its own: the holder that AndroidView gives it has the size.
        val holder = view.parent as View
        val screen = rule.activity.window.decorView
        assertEquals(screen.width to screen.height, holder.width to holder.height)
    }

    @Test
    fun backAsksToLeaveOrGoToTheMainMenu() {
        val web = view()
        // Loading a page directly leaves the state's page at START. Afterwards, "НЕТ" leaves the
        // last URL at about:blank, while "ДА" in the menu dialog loads START again.
        rule.runOnUiThread { web.loadUrl("about:blank") }
        back()
        rule.onNodeWithText("Закрыть").assertExists()
        rule.onNodeWithText("Вы уверены, что хотите выйти?").assertExists()
        click("НЕТ")
        rule.onNodeWithText("Закрыть").assertDoesNotExist()
        back()
        // The exit dialog's menu button closes it and opens the menu dialog.
        click("МЕНЮ")
        rule.onNodeWithText("Закрыть").assertDoesNotExist()
        rule.onNodeWithText("Вернуться в главное меню?").assertExists()
        click("НЕТ")
        rule.onNodeWithText("Вернуться в главное меню?").assertDoesNotExist()
        assertEquals("about:blank", shadowOf(web).lastLoadedUrl)
        back()
        click("МЕНЮ")
        click("ДА")
        rule.onNodeWithText("Вернуться в главное меню?").assertDoesNotExist()
        assertEquals(START, shadowOf(web).lastLoadedUrl)
        // The menu reload keeps the activity; only yes in the exit dialog finishes it.
        assertFalse(rule.activity.isFinishing)
        back()
        click("ДА")
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun hidesTheSystemBars() {
        rule.waitForIdle()
        val window = rule.activity.window
        // By now the LaunchedEffect has run, so neither bar shows.
        val insets = ViewCompat.getRootWindowInsets(window.decorView)!!
        assertFalse(insets.isVisible(WindowInsetsCompat.Type.statusBars()))
        assertFalse(insets.isVisible(WindowInsetsCompat.Type.navigationBars()))
        // A second controller on the same window reads what the activity set, since each property
        // goes through the window's insets controller.
        val ui = UiController(window.decorView, window)
        assertTrue(ui.hideUI)
        assertEquals(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, ui.systemBarsBehavior)
        // Asserted to set both the status-bar and navigation-bar flags.
        ui.systemBarsDarkContentEnabled = true
        assertTrue(ui.statusBarDarkContentEnabled && ui.navigationBarDarkContentEnabled)
        ui.hideUI = false
        // Lets the shown bars reach the root insets before hideUI is read back.
        rule.waitForIdle()
        assertFalse(ui.hideUI)
    }
}
