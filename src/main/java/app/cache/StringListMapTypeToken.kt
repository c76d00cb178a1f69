/*
 * Subclassing TypeToken keeps the generic map type that erasure would otherwise drop, so Gson can
 * parse it.
 */
package app.cache

import com.google.gson.reflect.TypeToken

class StringListMapTypeToken : TypeToken<Map<String?, List<String?>?>?>()
