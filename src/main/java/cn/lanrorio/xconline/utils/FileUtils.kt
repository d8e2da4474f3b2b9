/*
 * Turns picked Uris and bundled assets into local file paths, returning "" on failure. On Android
 * 10 and later, uriToFileApiQ copies the content into the cache. On older versions,
 * getFileAbsolutePath resolves the real path by parsing document ids per provider and ends in
 * getDataColumn's _data query.
 */
package cn.lanrorio.xconline.utils

import android.content.ContentUris
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/** File paths for picked Uris and asset copies; every function returns "" when it fails. */
object FileUtils {

    /** Copies the asset fileName to the app's download folder and returns the copy's path. */
    fun copyFilesFassets(context: Context, fileName: String): String {
        return try {
            // Falls back to internal storage when external storage is unavailable; an existing
            // copy with the same name is overwritten.
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
            val file = File(dir, fileName)
            context.assets.open(fileName).use { input -> file.outputStream().use { input.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }

    /** Android 10 and later: copies the Uri's content into the app's cache and returns that file's path. */
    fun uriToFileApiQ(context: Context, uri: Uri): String {
        // File Uris already carry a path; any scheme other than file or content returns "".
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return ""
        return try {
            val resolver = context.contentResolver
            // Keeps only the last segment of the display name and rejects empty, "." and ".."
            // names; for example, "a/b/c.pdf" becomes "c.pdf". Otherwise the current time in
            // milliseconds becomes the name.
            val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }?.substringAfterLast('/')?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "${System.currentTimeMillis()}"
            val file = File(context.externalCacheDir ?: context.cacheDir, name)
            // A null input stream returns ""; a cached file with the same name is overwritten.
            resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return ""
            file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }

    /** Before Android 10: the real path behind a file, document or media Uri. */
    fun getFileAbsolutePath(context: Context, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val id = DocumentsContract.getDocumentId(uri)
            // Document ids look like "type:rest"; for example, "primary:Download/a.txt" maps to
            // the external storage root plus "/Download/a.txt".
            val split = id.split(":")
            when (uri.authority) {
                "com.android.externalstorage.documents" ->
                    if (split[0].equals("primary", true) && split.size > 1)
                        return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                "com.android.providers.downloads.documents" -> {
                    // A "raw:" id already holds the path; otherwise the id must be a number to
                    // build the public downloads Uri.
                    if (id.startsWith("raw:")) return id.removePrefix("raw:")
                    val number = id.toLongOrNull() ?: return ""
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), number)
                    return getDataColumn(context, contentUri, null, null)
                }
                "com.android.providers.media.documents" -> {
                    // The id prefix picks the media table and the part after the colon is the row
                    // id; for example, "image:42" queries Images for _id 42.
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }
                    return getDataColumn(context, contentUri, "_id=?", arrayOf(split.getOrElse(1) { "" }))
                }
            }
            // Documents from other providers, and external storage ids that are not primary, end
            // here.
            return ""
        }
        // Plain content Uris are queried for _data directly.
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) return getDataColumn(context, uri, null, null)
        return ""
    }

    /**
     * Reads the _data column of the first matching row; a null cursor, no rows, a null value or an
     * exception all give "".
     */
    private fun getDataColumn(context: Context, uri: Uri, selection: String?, args: Array<String>?): String {
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            } ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
