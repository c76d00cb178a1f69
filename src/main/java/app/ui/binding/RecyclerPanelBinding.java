/*
 * Binds an inflated panel layout. bind casts the root to ConstraintLayout and looks up its image,
 * recycler, text and top-view children by id, in the constructor's parameter order. No lookup is
 * null-checked, so a missing id leaves its field null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import alledor.generator.aigc.R;

public final class RecyclerPanelBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivClose;
    public final RecyclerView rvCredits;
    public final TextView tvContinue;
    public final TextView tvRestore;
    public final TextView tvSubscribe;
    public final TextView tvTitle;
    public final View viewTopNotchTool;

    /**
     * The second ImageView argument is not stored. The TextViews map in argument order to
     * tvContinue through tvTitle, and the trailing View to viewTopNotchTool.
     */
    public RecyclerPanelBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, TextView textView4, View view) {
        this.rootView = constraintLayout;
        this.ivClose = imageView;
        this.rvCredits = recyclerView;
        this.tvContinue = textView;
        this.tvRestore = textView2;
        this.tvSubscribe = textView3;
        this.tvTitle = textView4;
        this.viewTopNotchTool = view;
    }

    public static RecyclerPanelBinding bind(View view) {
        // The iv_bg view goes into the unstored slot, so this binding gives no access to it.
        // Moving an id within this list would swap fields of the same type with no compile error.
        return new RecyclerPanelBinding((ConstraintLayout) view, view.findViewById(R.id.iv_close), view.findViewById(R.id.iv_bg),
                view.findViewById(R.id.rv_credits), view.findViewById(R.id.tv_continue), view.findViewById(R.id.tv_restore),
                view.findViewById(R.id.tv_subscribe), view.findViewById(R.id.tv_title), view.findViewById(R.id.view_top_notch_tool));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
