/*
 * Forwards a grid item tap to the adapter's actionListener as onItemClick, with the position and
 * template captured when this listener was built, and does nothing if no listener is set.
 */
package app.gallery.ui;

import alledor.generator.aigc.bean.TemplateItem;

import android.view.View;

public final class GridItemClickListener implements View.OnClickListener {
    public final TemplateListAdapter adapter;
    public final int position;
    public final TemplateItem template;

    public GridItemClickListener(TemplateListAdapter adapter, int position, TemplateItem template) {
        this.adapter = adapter;
        this.position = position;
        this.template = template;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemClick(position, template);
        }
    }
}
