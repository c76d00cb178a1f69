/*
 * Keeps a list of recent inputs that subclasses persist as JSON through readStored and
 * writeStored, with storageKey used as the log tag. entries stays null until loadHistory runs.
 * addEntry first loads on an IO thread when needed and then retries on the main thread, and
 * getRecent returns an empty list until then.
 */
package app.create.dialog

import alledor.generator.aigc.page.dialog.HistoryData
import app.util.CoroutineUtils
import app.util.Logger
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class HistorySource {

    abstract fun storageKey(): String

    abstract fun readStored(): String?
    abstract fun writeStored(json: String)

    /**
     * Volatile because loadHistory assigns it on an IO thread while other calls read it on the
     * main thread.
     */
    @Volatile
    var entries: MutableList<HistoryData>? = null

    fun addEntry(input: String) {
        if (!isLoaded()) {
            // 加载本地缓存数据（涉及IO操作可能相对较慢，放到后台线程去处理）
            GlobalScope.launch(Dispatchers.IO) {
                loadHistory()
                withContext(Dispatchers.Main) {
                    addEntry(input)
                }
            }
            return
        }
        // A new input goes to the front. An input equal to an existing entry instead refreshes
        // that entry's time, in epoch seconds, and the list is re-sorted newest first. The whole
        // list is then serialized and written.
        val newEntry = entries!!.let {
            val entry = HistoryData(System.currentTimeMillis() / 1000, input)
            if (!it.contains(entry)) {
                if (it.isNotEmpty()) {
                    it.add(0, entry)
                } else {
                    it.add(entry)
                }
            } else {
                it.first { h -> h == entry }.time = System.currentTimeMillis() / 1000
                val newest = it.sortedWith(NewestFirstComparator())
                it.clear()
                it.addAll(newest)
            }
            // A serialization failure returns null, so nothing is written.
            try {
                Gson().toJson(it)
            } catch (exp: Exception) {
                exp.printStackTrace()
                null
            }
        }
        if (newEntry != null) {
            writeStored(newEntry)
            Logger.logDebug(storageKey(), "A new recent added.")
        }
    }

    fun getRecent(): List<HistoryData> {
        if (!isLoaded()) {
            return emptyList()
        }
        // Returns the stored list itself or a subList view of it, so 15 entries give the first 10.
        return if (entries!!.size <= 10) {
            entries!!
        } else {
            entries!!.subList(0, 10)
        }
    }

    fun isLoaded(): Boolean = entries != null
    fun loadHistory() {
        val loaded = ArrayList<HistoryData>()
        val historyJson = readStored()
        // Missing or empty JSON, or a parse that returns null, still leaves an empty list, so
        // isLoaded is true afterwards.
        if (!historyJson.isNullOrEmpty()) {
            CoroutineUtils.parseList(historyJson, HistoryData::class.java)?.let {
                val newest = it.sortedWith(NewestFirstSortComparator())
                loaded.addAll(newest)
            }
        }
        entries = loaded
    }
}
