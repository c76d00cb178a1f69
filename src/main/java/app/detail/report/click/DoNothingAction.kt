/*
 * A shared () -> Unit whose invoke does nothing, for callers that need no action.
 */
package app.detail.report.click

object DoNothingAction: () -> Unit {

    override fun invoke() {

    }
}
