package t.me.blakeblame.asecondcirclevalentinesday

import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Each property writes to the window's insets controller and reads back what the window has.
 */
internal class UiController(private val view: View, window: Window) : Controller {

    private val insets = WindowCompat.getInsetsController(window, view)

    override var statusBarDarkContentEnabled: Boolean
        get() = insets.isAppearanceLightStatusBars
        set(value) {
            insets.isAppearanceLightStatusBars = value
        }

    override var navigationBarDarkContentEnabled: Boolean
        get() = insets.isAppearanceLightNavigationBars
        set(value) {
            insets.isAppearanceLightNavigationBars = value
        }

    override var systemBarsBehavior: Int
        get() = insets.systemBarsBehavior
        set(value) {
            insets.systemBarsBehavior = value
        }

    /**
     * true hides the system bars, false shows them. Reads true while neither bar shows.
     */
    override var hideUI: Boolean
        get() = ViewCompat.getRootWindowInsets(view)?.let {
            !it.isVisible(WindowInsetsCompat.Type.statusBars()) && !it.isVisible(WindowInsetsCompat.Type.navigationBars())
        } == true
        set(value) {
            if (value) insets.hide(WindowInsetsCompat.Type.systemBars())
            else insets.show(WindowInsetsCompat.Type.systemBars())
        }
}
