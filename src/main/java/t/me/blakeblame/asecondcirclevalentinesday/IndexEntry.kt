package t.me.blakeblame.asecondcirclevalentinesday

/**
 * Index entry: name is the stored name, and off and sz give the byte range within the packed data.
 */
data class IndexEntry(
    val name: String,
    val off: Int,
    val sz: Int,
)
