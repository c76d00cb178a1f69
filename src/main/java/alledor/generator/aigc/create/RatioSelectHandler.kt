/*
 * Stores the tapped aspect ratio on the fragment, with nothing else done.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.bean.RatioModel

class RatioSelectHandler(
    private val fragment: CreateFragment,
) : (RatioModel) -> Unit {

    override fun invoke(ratio: RatioModel) {
        fragment.ratioModel = ratio
    }
}
