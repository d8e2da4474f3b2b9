/*
 * Glide transformation that shrinks the source by sampling into a pooled ARGB_8888 bitmap and
 * blurs it with FastBlur at the given radius, while updateDiskCacheKey puts ID, radius and
 * sampling into the cache key.
 */
package cn.lanrorio.xconline.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import jp.wasabeef.glide.transformations.internal.FastBlur
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest

class BlurTransformation(private val radius: Int, private val sampling: Int) :
    BitmapTransformation() {

    companion object {
        private const val ID = "BlurTransformation.1"
        private const val VERSION = 1
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        var width = toTransform.width
        var height = toTransform.height
        // 抽样的作用主要是首先将图片缩小sampling这么多倍，提高计算效率， 然后再模糊处理
        var scaledWidth = width / sampling
        var scaledHeight = height / sampling

        val bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Scaling by 1/sampling fits the full-size source into the smaller bitmap; a 400x300 image
        // with sampling 4 is drawn into 100x75.
        canvas.scale(1f / sampling, 1f / sampling)
        val paint = Paint()
        // Filtering smooths pixels while the source is scaled down.
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        // true lets FastBlur blur the pooled bitmap in place rather than copying it.
        return FastBlur.blur(bitmap, radius, true)
    }


    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // 用id加上radius和sampling作为key， 如果有特殊的图片处理需求，可能需要其它的参数作为key
        try {
            messageDigest.update(
                (ID + radius + sampling).toByteArray(
                    charset(
                        "utf-8"
                    )
                )
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }
}
