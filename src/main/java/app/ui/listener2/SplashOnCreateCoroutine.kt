package app.ui.listener2

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block with an empty body, for places that need a CoroutineScope block.
 */
class SplashOnCreateCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing to do; the block completes right away.
    }
}
