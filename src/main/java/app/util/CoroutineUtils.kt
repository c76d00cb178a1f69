package app.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object CoroutineUtils {
    /** Parses a JSON array into a list of [type]; null when the text is not such an array. */
    @JvmStatic
    fun <T> parseList(json: String?, type: Class<T>): List<T>? {
        return try {
            Gson().fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, type).type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Rounds a percentage to the nearest whole number. */
    @JvmStatic
    fun roundPercent(percent: Float): Int = Math.round(percent)
}
