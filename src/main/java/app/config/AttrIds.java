/*
 * Exposes three fixed int arrays as shared static constants that other code reads by field name,
 * with the values used exactly as listed here.
 */
package app.config;

/**
 * Attribute resource id arrays.
 */
public final class AttrIds {
    public static final int[] LAYOUT_ATTRS = {2130968627, 2130968628, 2130968798, 2130968980, 2130968981, 2130968982,
            2130968983, 2130968984, 2130969341};

    public static final int[] TAG_ATTRS = {16843037, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497,
            2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504};

    public static final int[] ITEM_ATTRS = {2130969068, 2130969473, 2130969475, 2130969602, 2130969738};
}
