/*
 * Holds cached string data in static fields, which stay null until assigned.
 */
package app.cache

object ResultCache {
    @JvmField
    var itemList: List<String>? = null
    @JvmField
    var itemsByKey: Map<String, List<String>>? = null
}
