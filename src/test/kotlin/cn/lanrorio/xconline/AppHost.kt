package cn.lanrorio.xconline

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.http.HttpRepository
import com.bumptech.glide.request.target.ViewTarget
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/**
 * The app's host in tests: the stand-in server on a free port of this machine, the app's base
 * address pointed at it, and requests run on the calling thread so each step finishes before the
 * next. Results still reach the screens through the main looper: call [idle].
 */
object AppHost {
    fun start(): StubServer {
        val server = StubServer(0).start()
        HttpRepository.baseUrl = server.baseUrl()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        return server
    }

    /**
     * Robolectric runs each test in a new App within the same class loader, so what a process
     * keeps for its life (the stored user and settings, Glide's view tag) is reset here.
     */
    fun stop(server: StubServer) {
        server.stop()
        reset()
    }

    fun reset() {
        UserManager.getInstance().logOut()
        SpHelper.instance.cleanAll()
        RxJavaPlugins.reset()
        ViewTarget::class.java.getDeclaredField("isTagUsedAtLeastOnce").apply { isAccessible = true }.set(null, false)
        ViewTarget::class.java.getDeclaredField("tagId").apply { isAccessible = true }.set(null, 0)
    }

    fun idle() = ShadowLooper.idleMainLooper()

    /** The texts of the shown text views under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
