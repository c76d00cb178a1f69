/*
 * Abstract CoroutineScope base that declares no members of its own.
 */
package lifecycle.scope

import kotlinx.coroutines.CoroutineScope

abstract class LifecycleCoroutineScope : CoroutineScope {

}
