package lifecycle.scope

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData the owning screen both sets and observes; observers bound to a lifecycle get the
 * current value once it is started.
 */
open class ScopeLiveData<T> : MutableLiveData<T>()
