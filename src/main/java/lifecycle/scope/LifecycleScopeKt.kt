/*
 * Gives each Lifecycle one lazily created coroutine scope, cached in its mInternalScopeRef. The
 * scope uses a SupervisorJob, so one failing child does not cancel the others, and it runs on
 * Main.immediate.
 */
package lifecycle.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private val Lifecycle.lifecycleScope: LifecycleCoroutineScope
    get() {
        // The loop handles races. If compareAndSet loses to another thread, the next pass returns
        // that thread's scope, so only the winning scope is ever registered.
        while (true) {
            val existing = mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(this,
                SupervisorJob() + Dispatchers.Main.immediate)
            if (mInternalScopeRef.compareAndSet(null, newScope)) {
                newScope.register()
                return newScope
            }
        }
    }

private fun LifecycleCoroutineScopeImpl.register() {
    launch(Dispatchers.Main.immediate) {
        // DESTROYED is the only state below INITIALIZED. A scope created for a destroyed lifecycle
        // is therefore cancelled at once instead of observing it.
        if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
            lifecycle.addObserver(this@register)
        } else {
            coroutineContext.cancel()
        }
    }
}

fun LifecycleOwner.lifecycleScope(): LifecycleCoroutineScope {
    return lifecycle.lifecycleScope
}
