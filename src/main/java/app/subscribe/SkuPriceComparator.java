/*
 * A shared comparator that orders CreditsModel items by their credit field, ascending. The item
 * with fewer credits sorts first, and equal credits compare as zero.
 */
package app.subscribe;

import app.create.adapter.CreditsModel;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class SkuPriceComparator implements Comparator<CreditsModel> {
    public static final SkuPriceComparator instance = new SkuPriceComparator();

    @Override
    public final int compare(CreditsModel first, CreditsModel second) {
        return Intrinsics.compare(first.credit, second.credit);
    }
}
