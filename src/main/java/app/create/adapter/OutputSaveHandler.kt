/*
 * Saves the image at the given path, then dismisses the loading dialog.
 */
package app.create.adapter

class OutputSaveHandler(private val adapter: OutputAdapter) : (String) -> Unit {
    override fun invoke(path: String) {
        adapter.saveImage(path)
        adapter.loadingDialog?.dismiss()
    }
}
