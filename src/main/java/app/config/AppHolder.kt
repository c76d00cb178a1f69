/*
 * Holds one process-wide UniversalConfig reference, volatile so every thread sees the latest
 * write.
 */
package app.config

import app.track.event.UniversalConfig

object AppHolder {
    @Volatile
    var sharedStore :  UniversalConfig? = null
}
