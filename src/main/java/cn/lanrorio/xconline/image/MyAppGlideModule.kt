package cn.lanrorio.xconline.image

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import cn.lanrorio.xconline.extentions.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/** The app's Glide module, with the image loads the screens use. */
@GlideModule
class MyAppGlideModule : AppGlideModule() {

    override fun isManifestParsingEnabled() = false

    companion object {
        /** Glide for context, or null once its activity is finishing, when no load may start. */
        private fun with(context: Context): RequestManager? =
            if (context is Activity && (context.isFinishing || context.isDestroyed)) null else Glide.with(context)

        fun loadImage(context: Context, model: Any?, imageView: ImageView) {
            with(context)?.load(model)?.into(imageView)
        }

        /** Centre-cropped with corners of radius dp; placeholder, when given, also shows on failure. */
        fun loadRoundImage(context: Context, model: Any?, radius: Int, imageView: ImageView, @DrawableRes placeholder: Int = 0) {
            var options = RequestOptions().transform(CenterCrop(), RoundedCorners(maxOf(1, radius.dpToPx())))
            if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder)
            with(context)?.load(model)?.apply(options)?.into(imageView)
        }

        fun loadAvatar(context: Context, model: Any?, imageView: ImageView) {
            with(context)?.load(model)?.circleCrop()?.into(imageView)
        }

        /** The first frame of the video at url, centre-cropped. */
        fun loadVideoCover(imageView: ImageView, url: String?, context: Context) {
            with(context)?.load(url)?.apply(RequestOptions.frameOf(0).centerCrop())?.into(imageView)
        }
    }
}
