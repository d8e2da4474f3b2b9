/*
 * Collects RxJava subscriptions and disposes all of them when the observed lifecycle reaches
 * ON_DESTROY; bindTo registers the observer and add collects each subscription.
 */
package cn.lanrorio.xconline.extentions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 收集 Disposable, 绑定的生命周期销毁时一并取消
 */
class AutoDisposable : LifecycleObserver {
    private val compositeDisposable = CompositeDisposable()

    fun bindTo(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun add(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // clear is used rather than dispose, so the container stays usable and a Disposable added
        // afterwards is kept instead of being disposed at once.
        compositeDisposable.clear()
    }
}
