/*
 * Recomputes whether the top layout is enabled on each bound property change. It requires a
 * non-empty prompt and a chosen art style, and also an input image while the result text is not
 * visible.
 */
package alledor.generator.aigc.create

import android.view.View
import androidx.databinding.Observable
import app.util.Logger

class PropertyChangeCallback(private val viewModel: CreateFragment) :
    Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        Logger.logDebug(
            "CreateFragment",
            "Property changed. style=${viewModel.artStyleModel}, image=${viewModel.inputImageModel}"
        )

        // Nothing is updated while the fragment's binding is null.
        viewModel.binding?.let {
            val promptTextLen = it.inputEditText.text.toString().length
            var isGenableb = promptTextLen != 0
                    && viewModel.artStyleModel != null

            // While the result text is hidden, an input image is required as well
            if (it.resultText.visibility != View.VISIBLE) {
                isGenableb = isGenableb && (viewModel.inputImageModel != null)
            }

            // Because this is recomputed on every change, the flag also turns back off as soon as
            // a condition stops holding.
            it.layoutTop.isEnabled = isGenableb
        }
    }
}
