/*
 * Checks the InputStream byte-range helpers against 20,000 bytes whose byte i is i cut to a byte.
 * slow() returns at most 3 bytes a read, so copyByte and copyBytes must keep reading until count
 * bytes arrive.
 */
package t.me.blakeblame.asecondcirclevalentinesday

import java.io.ByteArrayInputStream
import java.io.InputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class InglisTest {

    private val bytes = ByteArray(20_000) { it.toByte() }

    /** Gives at most 3 bytes a read, as a slow stream does. */
    private fun slow() = object : InputStream() {
        val from = ByteArrayInputStream(bytes)
        override fun read() = from.read()
        override fun read(b: ByteArray, off: Int, len: Int) = from.read(b, off, minOf(len, 3))
    }

    @Test
    fun readsByteRanges() {
        assertArrayEquals(bytes.copyOf(10), slow().copyByte(10))
        assertArrayEquals(bytes.copyOf(10), slow().copyBytes(10))
        assertArrayEquals(bytes.copyOfRange(9000, 9010), ByteArrayInputStream(bytes).getByte(9000, 10))
        // Asserted to give the 10,000 bytes that start at index 5.
        assertArrayEquals(bytes.copyOfRange(5, 10_005), ByteArrayInputStream(bytes).readByte(10_000, 5))
        // With no arguments, it gives everything after the 4 skipped bytes.
        assertArrayEquals(bytes.copyOfRange(4, bytes.size), ByteArrayInputStream(bytes).apply { skip(4) }.readByte())
    }

    @Test
    fun stopsAtTheStreamsEnd() {
        // Asking for 5 bytes past the end gives an array of the full requested size, with its last
        // 5 bytes zero.
        assertArrayEquals(bytes.copyOf(bytes.size + 5), slow().copyByte(bytes.size + 5))
        // Asking for 100 bytes at 19,990 gives only the 10 bytes left.
        assertArrayEquals(bytes.copyOfRange(19_990, 20_000), ByteArrayInputStream(bytes).getByte(19_990, 100))
    }
}
