package cn.lanrorio.xconline

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.enum_.LoginType
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.mvvm.viewmodel.LoginViewModel
import com.bumptech.glide.request.target.ViewTarget
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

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
        // Timers (countdowns, the price watch) run on a scheduler of this test's own, ended in stop:
        // the screens of a past test are never destroyed, and their timers would otherwise go on
        // sending requests (without a token, answered by a sign-out) into the next test.
        val timers = Executors.newScheduledThreadPool(1).also { this.timers = it }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.from(timers) }
        return server
    }

    private var timers: ExecutorService? = null

    /**
     * Robolectric runs each test in a new App within the same class loader, so what a process
     * keeps for its life (the stored user and settings, Glide's view tag) is reset here.
     */
    fun stop(server: StubServer) {
        server.stop()
        timers?.shutdownNow()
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

    /** Signs in through the app's own LoginViewModel (password login), as LoginActivity does. */
    fun login(phone: String = "13800000001", password: String = "Test1234") {
        val viewModel = LoginViewModel()
        viewModel.login(phone, LoginType.PWD_LOGIN.type, password)
        idle()
        check(UserManager.getInstance().isLogIn()) { "login of $phone failed: ${viewModel.mLoginResult.value} ${viewModel.mToastInfo.value}" }
    }

    /** Creates, starts and resumes a screen as the system does for [intent] (or its plain launch). */
    fun <A : Activity> launch(cls: Class<A>, intent: Intent? = null): A {
        val activity = Robolectric.buildActivity(cls, intent ?: Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup().get()
        idle()
        return activity
    }

    /** The screen [from] started last, launched with its intent; fails if it started another one. */
    fun <A : Activity> follow(from: Activity, cls: Class<A>): A {
        val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        check(intent.component?.className == cls.name) { "started ${intent.component?.className}, not ${cls.name}" }
        return launch(cls, intent)
    }

    /** The shown view under [root] whose text is [text] (or contains it, with [partial]). */
    fun viewWithText(root: View, text: String, partial: Boolean = false): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && (if (partial) root.text.contains(text) else root.text.toString() == text) -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { viewWithText(root.getChildAt(it), text, partial) }.firstOrNull()
        else -> null
    }

    /** Clicks the shown view with [text] under [root], then lets the results arrive. */
    fun click(root: View, text: String, partial: Boolean = false) {
        (viewWithText(root, text, partial) ?: error("no shown \"$text\" in ${texts(root)}")).performClick()
        idle()
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** The text of the latest toast, or null. */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Types [text] into the field [id] of [activity]. */
    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
        idle()
    }

    /** Clicks the view showing [text] under [root], or the nearest of its parents that takes clicks (a row, a chip). */
    fun tap(root: View, text: String) {
        var view = viewWithText(root, text) ?: error("no shown \"$text\" in ${texts(root)}")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    /**
     * What a swipe up past the list's end does: the refresh layout calls the screen's load-more
     * listener (the layouts have no footer, and the layout's own autoLoadMore fires nothing).
     */
    fun loadMore(layout: SmartRefreshLayout) {
        (SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(layout) as OnLoadMoreListener).onLoadMore(layout)
        idle()
    }

    /** A pull down: the refresh layout calls the screen's refresh listener. */
    fun refresh(layout: SmartRefreshLayout) {
        (SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }.get(layout) as OnRefreshListener).onRefresh(layout)
        idle()
    }
}
