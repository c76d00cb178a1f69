package alledor.generator.aigc.callbacks.detail

import androidx.lifecycle.Observer

/**
 * Shared stateless observer. Registering it keeps a LiveData active while its values are ignored.
 */
object BooleanObserver: Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        // The value is not used.
    }
}
