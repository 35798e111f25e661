/*
 * Opens files from the app's asset folder by path. A leading slash is stripped first, then the
 * exact path is tried. If that fails, the folder is listed and the first file whose name matches
 * ignoring case is opened. guessMimeType derives a content type from the file name.
 */
package t.me.blakeblame.asecondcirclevalentinesday

import android.content.Context
import android.content.res.AssetManager
import java.io.IOException
import java.io.InputStream

class AssetHelper(mContext: Context) {

    private val assets = mContext.assets

    /**
     * A lone "/" is kept because the length must exceed one; "/img/a.png" becomes "img/a.png".
     */
    private fun removeLeadingSlash(path: String): String {
        return if (path.length > 1 && path[0] == '/') path.substring(1) else path
    }

    /**
     * A missing asset's IOException becomes null so openAsset can fall back.
     */
    private fun tryOpen(path: String): InputStream? = try {
        assets.open(path, AssetManager.ACCESS_BUFFER)
    } catch (e: IOException) {
        null
    }

    fun openAsset(path: String): InputStream? {
        val p = removeLeadingSlash(path)

        val stream = tryOpen(p)
        if (stream != null) return stream

        // Fall back to a case-insensitive file name match within the same folder
        val dir = p.substringBeforeLast("/", "")
        // With no slash in p, dir is "", the top folder.
        val files = assets.list(dir) ?: return null
        val targetName = p.substringAfterLast("/").lowercase()

        val realName = files.firstOrNull { it.lowercase() == targetName } ?: return null
        // For a top-level file dir is empty, so "$dir/$realName" starts with a slash that
        // removePrefix then drops.
        return tryOpen("$dir/$realName".removePrefix("/"))
    }

    companion object {

        private const val DEFAULT_MIME_TYPE: String = "text/plain"

        /**
         * Uses text/plain when the lookup returns null.
         */
        fun guessMimeType(filePath: String): String =
            MimeUtil.getMimeFromFileName(filePath) ?: DEFAULT_MIME_TYPE
    }
}
