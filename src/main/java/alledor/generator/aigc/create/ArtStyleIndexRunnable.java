package alledor.generator.aigc.create;

import alledor.generator.aigc.bean.ArtStyleModel;

import app.create.adapter.ArtStyleAdapter;
import app.text.TextBuilder;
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
        // getOrNull yields null for an index outside dataList, including the reset value -1. A
        // stale selection then logs a warning rather than throwing.
        ArtStyleModel artStyleModel = (ArtStyleModel) CollectionsKt.getOrNull($this_ArtStyleAdapter.dataList, $this_ArtStyleAdapter$lambda_0.selectedStyleIndex);
        if (artStyleModel != null) {
            $this_ArtStyleAdapter$lambda_0.artStyleModel = artStyleModel;
            ((i.l.a) $this_ArtStyleAdapter$lambda_0.disposables.getValue()).a();
        } else {
            artStyleModel = null;
        }
        if (artStyleModel == null) {
            Logger.logWarn("CreateFragment", TextBuilder.newBuilder("Index of ").append($this_ArtStyleAdapter$lambda_0.selectedStyleIndex).append(" should NOT be NULL.").toString());
        }
        // The index is reset after every run, matched or not, so a pending selection is applied at
        // most once.
        $this_ArtStyleAdapter$lambda_0.selectedStyleIndex = -1;
    }
}
