/*
 * Names the places a subscription can start from, each with a key string.
 */
package app.billing2

enum class SubscribeSource(val keyName: String) {
    KEY_NORMAL("subscribe_activity"),
    KEY_SPLASH("splash_activity"),
    KEY_CREDIT("credit_activity"),
    KEY_DIALOG("subscribe_dialog"),
    ;
}
