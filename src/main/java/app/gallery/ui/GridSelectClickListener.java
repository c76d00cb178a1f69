/*
 * Toggles the collect view's selected state on each tap, with no debounce, then passes the
 * position, template and resulting state to the adapter's actionListener through onItemPreview.
 */
package app.gallery.ui;

import alledor.generator.aigc.bean.TemplateItem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSelectClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final TemplateListAdapter adapter;
    public final int position;
    public final TemplateItem template;

    public GridSelectClickListener(RecyclerView.ViewHolder holder, TemplateListAdapter adapter, int position, TemplateItem template) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
        this.template = template;
    }

    @Override
    public final void onClick(View v) {
        // The cast throws unless the holder is a TemplateListAdapter.TemplateViewHolder.
        TemplateListAdapter.TemplateViewHolder vh = (TemplateListAdapter.TemplateViewHolder) holder;
        // The selection flips even when no actionListener is set, so the view's state can change
        // without anyone being notified.
        vh.collectView.setSelected(!vh.collectView.isSelected());
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemPreview(position, template, vh.collectView.isSelected());
        }
    }
}
