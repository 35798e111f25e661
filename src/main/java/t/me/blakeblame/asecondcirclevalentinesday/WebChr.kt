package t.me.blakeblame.asecondcirclevalentinesday

import android.webkit.WebChromeClient

class WebChr : WebChromeClient()
