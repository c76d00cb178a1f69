package aigc.http

import android.util.Log

class TaskRemover(val client: AigcClient) : Function2<Int, AigcCustomizeTask, Unit> {
    override fun invoke(status: Int, t: AigcCustomizeTask) {
        // Tasks whose status has reached 7 or higher are dropped from the client
        if (status >= 7) {
            // Must match the key tasks were stored under: clientKey, underscore, id.
            val key = "${t.clientKey}_${t.id}"
            client.tasks.remove(key)
            Log.d("AIGCClient", "Remove task $key")
        }
    }
}
