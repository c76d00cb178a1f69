/*
 * Maps a job's completion onto the adapter's future. A normal completion requires the future to be
 * done already, otherwise require throws IllegalArgumentException. A cancellation cancels the
 * future with interruption. Any other failure fails the future.
 */
package async.future

import java.util.concurrent.CancellationException

class FutureCompletionCallback(private val future: FutureAdapter<*>) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        if (e == null) {
            require(future.underlying.isDone)
        } else {
            when (e) {
                is CancellationException -> {
                    future.underlying.cancel(true)
                }
                else -> {
                    // One cause level is unwrapped. For example, a RuntimeException wrapping an
                    // IOException fails the future with the IOException, and an exception with no
                    // cause is used as it is.
                    future.underlying.setException(e.cause ?: e)
                }
            }
        }
    }
}
