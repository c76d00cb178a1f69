/*
 * Observer that, on any emission, ignores the emitted value and reloads the gallery from
 * TemplateCollection's visible templates. The list is stored on the fragment as templateItems and
 * pushed into the fragment's adapter, followed by a full notifyDataSetChanged.
 */
package alledor.generator.aigc.create;

import alledor.generator.aigc.page.fragment.GalleryFragment;

import androidx.lifecycle.Observer;

import app.credits.TemplateCollection;
import app.gallery.ui.TemplateListAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/** Refills the adapter with the visible templates. */
public final class GalleryListObserver implements Observer<Object> {
    public final GalleryFragment fragment;

    public GalleryListObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        GalleryFragment $this_GalleryList$delegate$lambda_0 = this.fragment;
        int hMain = GalleryFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter($this_GalleryList$delegate$lambda_0, "this$0");
        TemplateCollection instance = TemplateCollection.INSTANCE;
        // The cast assumes getVisibleTemplates returns an ArrayList; any other List type would
        // throw ClassCastException here.
        ArrayList arrayList = (ArrayList) TemplateCollection.getVisibleTemplates();
        $this_GalleryList$delegate$lambda_0.templateItems = arrayList;
        TemplateListAdapter templateListAdapter = $this_GalleryList$delegate$lambda_0.mAdapter;
        // If mAdapter is still null when data arrives, the Kotlin uninitialized-property exception
        // is thrown, so this observer must only fire after the adapter is set.
        if (templateListAdapter != null) {
            templateListAdapter.replaceItems(arrayList);
            TemplateListAdapter templateListAdapter2 = $this_GalleryList$delegate$lambda_0.mAdapter;
            if (templateListAdapter2 != null) {
                templateListAdapter2.notifyDataSetChanged();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }
}
