/*
 * Global switch checked before each log call; it is false by default, so nothing is logged.
 */
package app.track.event

internal object LogConfig {
    @JvmField
    var logEnabled = false
}
