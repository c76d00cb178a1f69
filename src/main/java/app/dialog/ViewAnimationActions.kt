package app.dialog

/**
 * End actions of the check-in row's view animations.
 */
object ViewAnimationActions {
    /** Nothing is left to do once a day's background has faded in. */
    val endAction = Runnable { }
}
