/*
 * Sends named events to Firebase through UniversalTracker. Each event is built by
 * EventDataCreator.createFireBaseEventData with only the name and, optionally, a one-entry
 * parameter map set. logCrash also records a RuntimeException in Crashlytics before it sends the
 * same kind of event.
 */
package app.analytics

import android.text.TextUtils
import app.track.event.UniversalTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import java.util.LinkedHashMap

/**
 * Firebase analytics helpers.
 */
object Analytics {
    fun logEvent(eventName: String) {
        // Empty names are dropped without tracking anything.
        if (TextUtils.isEmpty(eventName)) {
            return
        }
        var data = EventDataCreator.createFireBaseEventData(eventName, null, null, null, null, null)
        UniversalTracker.Companion.getInstance().trackFireBase(data)
    }

    fun logEventWithParam(eventName: String, key: String, value: String) {
        if (!TextUtils.isEmpty(eventName)) {
            if (!TextUtils.isEmpty(key)) {
                var params: MutableMap<String, String>? = null
                // An empty value still sends the event, but with an empty map, so the key is
                // dropped: ("share", "from", "") tracks share with no parameters.
                if (TextUtils.isEmpty(value)) {
                    params = LinkedHashMap()
                } else {
                    params = mutableMapOf(key to value)
                }
                var data = EventDataCreator.createFireBaseEventData(
                    eventName,
                    null,
                    null,
                    null,
                    null,
                    params
                )
                UniversalTracker.Companion.getInstance().trackFireBase(data)
            }
        }
    }

    fun logCrash(eventName: String, value: String) {
        // Any exception from Crashlytics or the tracker is swallowed, so logging a crash never
        // throws to the caller.
        try {
            // The value becomes the cause's message, so Crashlytics shows it under the event name.
            // This is recorded even when eventName is empty, because it runs before the check
            // below.
            val ex = RuntimeException(eventName, Throwable(value))
            FirebaseCrashlytics.getInstance().recordException(ex)

            if (!TextUtils.isEmpty(eventName)) {
                if (!TextUtils.isEmpty("msg")) {
                    var toCVS: MutableMap<String, String>? = null
                    if (TextUtils.isEmpty(value)) {
                        toCVS = LinkedHashMap()
                    } else {
                        toCVS = mutableMapOf("msg" to value)
                    }
                    var data =
                        EventDataCreator.createFireBaseEventData(eventName, null, null, null, null, toCVS)
                    UniversalTracker.Companion.getInstance().trackFireBase(data)
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
