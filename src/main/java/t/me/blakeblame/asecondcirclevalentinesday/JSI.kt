package t.me.blakeblame.asecondcirclevalentinesday

import android.content.Context

/**
 * Registered on GlisView as window.appJsInterface.
 */
class JSI(context: Context)
