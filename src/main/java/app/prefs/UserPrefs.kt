/*
 * Holds one shared instance that reads and writes the user id and a rate-reject counter through
 * MmkvUtils, using the app context.
 */
package app.prefs

import android.content.Context
import android.os.Build
import android.os.LocaleList
import app.util2.AppContextHolder
import java.util.Locale

/**
 * User preference helpers.
 */
class UserPrefs private constructor() {

    /**
     * Reads with an empty-string default. Setting null writes nothing, because putValue ignores
     * null values.
     */
    var userId: String?
        get() = MmkvUtils.getValue(AppContextHolder.getAppContext(), "sp_key_appset_user_id", "") as String?
        set(value) = MmkvUtils.putValue(AppContextHolder.getAppContext(), "sp_key_appset_user_id", value)


    fun incrementRejectCount(context: Context?) {
        val count = MmkvUtils.getValue(context, "reject_rate_count", 0) as Int
        MmkvUtils.putValue(context, "reject_rate_count", count + 1)
    }

    companion object {
        @JvmField
        val instance: UserPrefs = UserPrefs()
    }


    init {
        // On API 24 and later, the first locale of the default LocaleList is used; on older
        // versions, Locale.getDefault() is used.
        val locale: Locale = if (Build.VERSION.SDK_INT >= 24) {
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }
        val language = locale.language
        val country = locale.country
    }
}
