/*
 * Loads photos at reduced size and upright, turns bitmaps into in-memory PNG streams, and saves
 * bitmaps as timestamped JPEGs in the public DCIM folder. compressImage first reads only the image
 * bounds, gets a sample size for a 720x1280 target from calculateInSampleSize, decodes with it,
 * then rotates by the EXIF angle from getImageDegree.
 */
package cn.lanrorio.xconline.utils

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.extentions.compressPicture
import cn.lanrorio.xconline.extentions.logI
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtil {
    /**
     * 计算图片取样点
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options,
                                      reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Only the longer side is divided by its own target, using integer division. Portrait
        // 3000x4000 gives 4000/1280 = 3, landscape 4000x3000 gives 4000/720 = 5, and an image
        // within both limits keeps 1.
        if (height > reqHeight || width > reqWidth) {

            //  求最大的采样率
            if (width > height) {
                inSampleSize = width / reqWidth
            } else {
                inSampleSize = height / reqHeight
            }
        }
        "计算后的采样率:$inSampleSize".logI()

        return inSampleSize
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path
     * 图片绝对路径
     * @return degree 旋转的角度
     */
    private fun getImageDegree(path: String): Int {
        // Flipped, undefined or other orientation values, and any IOException while reading, leave
        // 0, so the image is not rotated.
        var degree = 0
        try {
            val exifInterface = ExifInterface(path)
            val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return degree
    }

    fun bmpToStream(bitmap: Bitmap): ByteArrayInputStream {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 0 has no effect and the stream holds the full
        // encoded image in memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos)
        val bitmapBytes = baos.toByteArray()
        val bais = ByteArrayInputStream(bitmapBytes)
        return bais
    }

    /**
     * 旋转图片为正
     */
    fun compressImage(srcPath: String): Bitmap? {
        val newOpts = BitmapFactory.Options()
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(srcPath, newOpts)// 此时返回bm为空
        val w = 720.0f
        val h = 1280.0f
        // 缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        newOpts.inSampleSize = calculateInSampleSize(newOpts, w.toInt(), h.toInt())
        // 开始压缩图片，注意此时已经把options.inJustDecodeBounds 设回false了
        newOpts.inJustDecodeBounds = false
        // Returns null when the file can't be decoded. The decoder rounds the sample size down to
        // a power of two, so a size of 3 acts as 2.
        val bitmap: Bitmap = BitmapFactory.decodeFile(srcPath, newOpts) ?: return null

        val degree = getImageDegree(srcPath)

        // For 90 or 270 degrees the new bitmap has its width and height swapped. It is built from
        // the whole sampled bitmap with filtering turned on.
        if (degree != 0) {

            val w = bitmap.width// 获取宽
            val h = bitmap.height// 获取高
            //旋转
            val m = Matrix()
            m.postRotate(degree.toFloat())
            // 参数：Bitmap source, 原位图，int x, int y, int width, int height, Matrix m, boolean filter
            return Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true)
        }
        return bitmap
    }

    /**
     * Returns the absolute path, or an empty string if any step throws. If compressPicture returns
     * null, nothing is written, but the empty file is still scanned and its path is returned.
     */
    fun saveBitmapToFile(bitmap: Bitmap): String {
        return try {
            // The file is named by the current time in milliseconds, so two saves in the same
            // millisecond write to the same file.
            val file =
                    File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            "${System.currentTimeMillis()}.jpg"
                    )
            val outputStream = FileOutputStream(file)
            val bytes = bitmap.compressPicture(20 * 1024, 60)
            bytes?.let {
                outputStream.write(bytes)
                outputStream.flush()
            }
            outputStream.close()
            if (file.exists()) {
                val uri = Uri.fromFile(file)
                // Asks the media scanner to index the new file so that gallery apps can list it.
                App.instance.sendBroadcast(
                        Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                uri
                        )
                )
            }
            return file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }
}
