/*
 * Runs a repeating tick on the main looper that follows an optional lifecycle owner. The init
 * block registers the timer as an observer, so the owner's start, stop and destroy events reach
 * start, stop and cancel. addTimeListener also starts it at once when there is no owner or the
 * owner is already started. mRunning keeps a second start from posting a second chain of ticks.
 */
package cn.lanrorio.xconline.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Calls every listener on the main thread each interval ms while the owner is started; it pauses
 * when the owner stops and ends, dropping its listeners, when the owner is destroyed.
 */
class LifeCountdownTimer(private val owner: LifecycleOwner?, private val interval: Long) : LifecycleObserver {

    private val mHandler = Handler(Looper.getMainLooper())
    private val mListeners = mutableListOf<OnCountdownListener>()
    private var mRunning = false

    private val mTick = object : Runnable {
        override fun run() {
            // Iterates a copy, so a listener that adds a listener or calls cancel during onTick
            // does not disturb the loop.
            mListeners.toList().forEach { it.onTick() }
            mHandler.postDelayed(this, interval)
        }
    }

    init {
        owner?.lifecycle?.addObserver(this)
    }

    fun addTimeListener(listener: OnCountdownListener) {
        mListeners.add(listener)
        if (owner == null || owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        // With no listeners nothing is posted; the first addTimeListener starts it then.
        if (mRunning || mListeners.isEmpty()) return
        mRunning = true
        mHandler.postDelayed(mTick, interval)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        mRunning = false
        mHandler.removeCallbacks(mTick)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cancel() {
        stop()
        mListeners.clear()
        owner?.lifecycle?.removeObserver(this)
    }

    interface OnCountdownListener {
        fun onTick()
    }
}
