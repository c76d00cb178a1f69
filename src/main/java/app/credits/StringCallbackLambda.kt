/*
 * Wraps an optional (String) -> Unit as a Function1 and does nothing when it is null.
 */
package app.credits

/**
 * 字符串回调 Lambda 适配器
 */
class StringCallbackLambda(private val callback: ((String) -> Unit)?) : Function1<String, Unit> {
    override fun invoke(value: String) {
        callback?.invoke(value)
    }
}
