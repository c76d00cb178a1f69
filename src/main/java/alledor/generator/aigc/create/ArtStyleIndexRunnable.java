/*
 * Applies a pending art-style selection when run: it looks up the fragment's selected index in the
 * adapter's data, stores that model on the fragment and signals a change, then sets the index to
 * -1 so the pending selection is consumed.
 */
package alledor.generator.aigc.create;

import alledor.generator.aigc.bean.ArtStyleModel;

import app.create.adapter.ArtStyleAdapter;
import app.util.Logger;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ArtStyleIndexRunnable implements Runnable {
    public final ArtStyleAdapter adapter;
    public final CreateFragment fragment;

    public ArtStyleIndexRunnable(ArtStyleAdapter adapter, CreateFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ArtStyleAdapter $this_ArtStyleAdapter = this.adapter;
        CreateFragment $this_ArtStyleAdapter$lambda_0 = this.fragment;
        Intrinsics.checkNotNullParameter($this_ArtStyleAdapter, "$this_ArtStyleAdapter");
        Intrinsics.checkNotNullParameter($this_ArtStyleAdapter$lambda_0, "this$0");
        // getOrNull returns null for an out-of-range index, including -1, instead of throwing;
        // e.g. index 3 in a list of 3 items yields null and the warning below.
        ArtStyleModel artStyleModel = (ArtStyleModel) CollectionsKt.getOrNull($this_ArtStyleAdapter.getDataList(), $this_ArtStyleAdapter$lambda_0.getSelectedStyleIndex());
        if (artStyleModel != null) {
            $this_ArtStyleAdapter$lambda_0.setArtStyleModel(artStyleModel);
            $this_ArtStyleAdapter$lambda_0.getDisposables().notifyChange();
        } else {
            artStyleModel = null;
        }
        if (artStyleModel == null) {
            Logger.logWarn("CreateFragment", new StringBuilder("Index of ").append($this_ArtStyleAdapter$lambda_0.getSelectedStyleIndex()).append(" should NOT be NULL.").toString());
        }
        // The reset runs on both paths, so a bad index is logged once and not retried.
        $this_ArtStyleAdapter$lambda_0.setSelectedStyleIndex(-1);
    }
}
