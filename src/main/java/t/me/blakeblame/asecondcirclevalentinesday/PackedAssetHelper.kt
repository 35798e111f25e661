/*
 * Serves assets from one packed asset file named "a". The file begins with a length-prefixed JSON
 * index mapping each path to [name, offset, size], followed by the data those offsets point into.
 * Construction reads the header, then the rest of the file into memory and closes the stream.
 * Field order matters because entries and data consume the same stream in declaration order.
 * Lookups try a real asset first when a top-level data folder exists, then the index by exact
 * path, then by file name.
 */
package t.me.blakeblame.asecondcirclevalentinesday

import android.content.Context
import android.content.res.AssetManager
import java.io.IOException
import java.io.InputStream
import org.json.JSONObject

class PackedAssetHelper(mContext: Context) {

    private val assets = mContext.assets
    private val stream = assets.open("a", AssetManager.ACCESS_RANDOM)
    /**
     * True only when the asset root lists "data"; gates the direct-asset attempt in openAsset.
     */
    private val hasDataDir = assets.list("")?.contains("data") == true

    private fun readBlock(count: Int = 1): String {
        val buf = stream.copyByte(count)
        return buf.decodeToString()
    }

    // Header: one byte giving the digit count of the index length, then the index length, then the JSON index
    private val entries: Map<String, IndexEntry> = run {
        val map = mutableMapOf<String, IndexEntry>()
        // For example, a first byte "3" reads three more bytes such as "512", then 512 bytes of
        // JSON.
        val indexText = readBlock(readBlock(readBlock().toInt()).toInt())
        val obj = JSONObject(indexText)

        for (name in obj.keys()) {
            val item = obj.getJSONArray(name)
            map[name] =
                IndexEntry(
                    name = item.getString(0),
                    off = item.getInt(1),
                    sz = item.getInt(2),
                )
        }

        map
    }

    // Flattens a nested "f" file tree into path entries
    private fun walk(node: JSONObject, parent: String, map: MutableMap<String, IndexEntry>) {
        val files = node.getJSONObject("f")

        for (name in files.keys()) {
            val item = files.getJSONObject(name)
            if (item.has("f")) {
                walk(item, "$parent/$name", map)
            } else {
                map["$parent/$name"] =
                    IndexEntry(
                        name = name.lowercase(),
                        off = item.getInt("o"),
                        sz = item.getInt("s"),
                    )
            }
        }
    }

    /**
     * Declared after entries, so offset zero here is the first byte after the index; available()
     * is taken as the remaining length.
     */
    private val data: ByteArray =
        stream.use {
            it.copyByte(it.available())
        }

    fun openAsset(path: String): InputStream? {
        val p = removeLeadingSlash(path)

        if (hasDataDir) {
            try {
                return assets.open(p, AssetManager.ACCESS_BUFFER)
            } catch (e: IOException) {
            }
        }

        val entry =
            entries[p] ?: run {
                println("error load: $path")

                val targetName = path.substringAfterLast("/").lowercase()
                // The first entry whose stored name equals the lowercased last path segment wins
                // when names repeat.
                entries.values.firstOrNull { it.name == targetName } ?: return null
            }

        // The returned stream reads straight from the in-memory array at the entry's offset and
        // size.
        return data.inputStream(entry.off, entry.sz)
    }

    companion object {

        private const val DEFAULT_MIME_TYPE: String = "text/plain"

        private fun removeLeadingSlash(path: String): String {
            return if (path.length > 1 && path[0] == '/') path.substring(1) else path
        }
    }
}
