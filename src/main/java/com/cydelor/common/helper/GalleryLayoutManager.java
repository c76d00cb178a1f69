/*
 * LinearLayoutManager subclass whose measuring defers to the parent. Its only constructor is
 * protected and passes a null context upward, so instances come only from subclasses or this
 * package.
 */
package com.cydelor.common.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryLayoutManager extends LinearLayoutManager {

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        if (getItemCount() > 0) {
        }
    }

    protected GalleryLayoutManager() {
        super(null);
    }
}
