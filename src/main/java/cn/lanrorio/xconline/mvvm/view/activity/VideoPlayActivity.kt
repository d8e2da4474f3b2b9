/*
 * Plays the single video named by the "video_url" extra in the player_activity view. It uses an
 * IJK player factory and a standard controller. initWidget sets the player config, attaches the
 * controller and starts playback. The lifecycle callbacks pause, resume and release the player.
 * Back is offered to the player first.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel

import kotlinx.android.synthetic.main.activity_video_play.*

import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class VideoPlayActivity : BaseActivity<BaseViewModel>() {

    private var mVideoUrl = ""

    override fun getBundleData() {
        super.getBundleData()
        // Empty when no extra is supplied, and that empty string is still passed to setUrl.
        mVideoUrl = intent?.getStringExtra("video_url") ?: ""
    }

    override fun initWidget() {
        super.initWidget()
        // Sets the process-wide VideoViewManager config each time this activity is built, before
        // the player is started below.
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(IjkPlayerFactory.create())
                .build()
        )
        val onClickListener = View.OnClickListener {

            when (it) {

                close_video_play_activity -> {
                    finish()
                }
            }
        }

        setOnClickListener(close_video_play_activity, listener = onClickListener)

        player_activity.setUrl(mVideoUrl)
        val controller = StandardVideoController(this)
        // Adds the controller's default components with an empty title and a non-live mode.
        controller.addDefaultControlComponent("", false)
        player_activity.setVideoController(controller)
        player_activity.start()

    }

    override fun onBackPressed() {
        // The activity closes only when the player does not consume the back press itself.
        if (!player_activity.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player's resources once the activity is destroyed.
        player_activity.release()
    }

    override fun onPause() {
        super.onPause()
        // Pausing with the activity keeps playback from running in the background; onResume
        // continues it.
        player_activity.pause()
    }

    override fun onResume() {
        super.onResume()
        player_activity.resume()
    }

    override fun providerViewModel(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_video_play
    }
}
