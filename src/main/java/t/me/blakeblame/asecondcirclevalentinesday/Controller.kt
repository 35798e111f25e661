/*
 * Declares system-bar settings for a host to implement. systemBarsDarkContentEnabled reads true
 * only when both bars have dark content, and setting it writes both.
 */
package t.me.blakeblame.asecondcirclevalentinesday

interface Controller {

    var statusBarDarkContentEnabled: Boolean
    var navigationBarDarkContentEnabled: Boolean
    var systemBarsDarkContentEnabled: Boolean
        get() = statusBarDarkContentEnabled && navigationBarDarkContentEnabled
        set(value) {
            statusBarDarkContentEnabled = value
            navigationBarDarkContentEnabled = value
        }

    var systemBarsBehavior: Int

    var hideUI: Boolean
}
