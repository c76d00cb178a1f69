/*
 * Passes a tap on a template item to the adapter's listener as onItemClick, using the position and
 * template fixed at construction, and does nothing while that listener is null.
 */
package app.gallery.ui;

import alledor.generator.aigc.bean.TemplateItem;

import android.view.View;

public final class TemplateActionClickListener implements View.OnClickListener {
    public final TemplateAdapter adapter;
    public final int position;
    public final TemplateItem template;

    public TemplateActionClickListener(TemplateAdapter adapter, int position, TemplateItem template) {
        this.adapter = adapter;
        this.position = position;
        this.template = template;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, template);
        }
    }
}
