/*
 * Exposes a coroutine Job as a ListenableFuture by delegating to a SettableFuture. The job's
 * completion handler passes cancellation and failure on to that future. A successful value must be
 * set on underlying by whoever holds the adapter.
 */
package async.future

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job

class FutureAdapter<R>(val job: Job, val underlying: SettableFuture<R> = SettableFuture.create<R>()) :
    ListenableFuture<R> by underlying {

    init {
        // The handler is attached at construction. If the job has already completed, kotlinx runs
        // it immediately.
        job.invokeOnCompletion(handler = FutureCompletionCallback(this))
    }

    override fun isCancelled(): Boolean {
        return underlying.isCancelled
    }
}
