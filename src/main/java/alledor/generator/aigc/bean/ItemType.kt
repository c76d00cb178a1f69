/*
 * Two Int tags, NORMAL as 0 and AD as 1, that tell item kinds apart.
 */
package alledor.generator.aigc.bean

object ItemType {
    const val NORMAL = 0
    const val AD = 1
}
