package t.me.blakeblame.asecondcirclevalentinesday

/**
 * Index entry: p is the stored name, and off and sz give the byte range within the packed data.
 */
data class Fll(
    val p: String,
    val off: Int,
    val sz: Int,
)
