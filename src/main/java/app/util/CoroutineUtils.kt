package app.util

import android.content.Context
import android.widget.Toast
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

    /** Shows [text] as a toast for [duration] (Toast.LENGTH_SHORT or LENGTH_LONG). */
    @JvmStatic
    fun showTip(context: Context, duration: Int, text: String) {
        Toast.makeText(context.applicationContext, text, duration).show()
    }
}
