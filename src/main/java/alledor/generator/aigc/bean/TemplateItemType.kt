/*
 * Integer item type codes; the fourth constant holds 5.
 */
package alledor.generator.aigc.bean

class TemplateItemType {
    companion object {
        val ITEM_TYPE_1 = 1
        val ITEM_TYPE_2 = 2
        val ITEM_TYPE_3 = 3
        val ITEM_TYPE_4 = 5
    }
}
