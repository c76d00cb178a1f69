/*
 * Lists media kinds, each paired with a fixed integer value.
 */
package alledor.generator.aigc.bean

enum class ResMediaType(val value: Int) {
    PHOTO(0),
    VIDEO(1),
    MIX(2),
}
