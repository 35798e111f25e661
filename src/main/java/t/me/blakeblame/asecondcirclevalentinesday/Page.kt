package t.me.blakeblame.asecondcirclevalentinesday

/**
 * A page: its URL and the headers of its request.
 */
data class Page(val url: String, val headers: Map<String, String>)
