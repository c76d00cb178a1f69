/*
 * Exposes the detail activity's selected template as a function, returning null until a template
 * has been selected.
 */
package alledor.generator.aigc.callbacks.detail

import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.page.detail.DetailVerticalActivity

class SelectedItemGetter(val activity: DetailVerticalActivity) : () -> TemplateItem? {

    override fun invoke(): TemplateItem? {
        activity.templateItem?.let {
            return it
        }
        return null
    }
}
