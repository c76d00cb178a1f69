package app.credits

import android.content.Context

class AppHolder private constructor() {
    companion object {
        /**
         * The Holder object creates the single instance on first access of shared.
         */
        val shared get() = Holder.shared
        /**
         * This must be assigned before TemplateLoadLambda runs, or reading it throws.
         */
        lateinit var appContext: Context
    }

    private object Holder {
        val shared = AppHolder()
    }
}
