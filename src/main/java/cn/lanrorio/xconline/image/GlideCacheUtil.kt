package cn.lanrorio.xconline.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File
import java.util.Locale
import kotlin.concurrent.thread

/** Size and clearing of Glide's image cache. */
class GlideCacheUtil {

    /** Empties the memory cache at once and the disk cache on a worker thread. */
    fun clearImageDiskCache(context: Context) {
        Glide.get(context).clearMemory()
        thread { Glide.get(context).clearDiskCache() }
    }

    /** The disk cache size as text, e.g. "0M", "512.00K", "3.25M". */
    fun getCacheSize(context: Context): String =
        formatSize(folderSize(File(context.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)).toDouble())

    private fun folderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0L else file.length()

    private fun formatSize(bytes: Double): String {
        val kb = bytes / 1024
        if (kb < 1) return "0M"
        val mb = kb / 1024
        if (mb < 1) return String.format(Locale.US, "%.2fK", kb)
        val gb = mb / 1024
        return if (gb < 1) String.format(Locale.US, "%.2fM", mb) else String.format(Locale.US, "%.2fG", gb)
    }
}
