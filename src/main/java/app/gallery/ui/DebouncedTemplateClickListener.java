/*
 * Handles a tap on a template's collect button. It drops taps that come too soon after the last
 * accepted one, across every listener that shares StartTime, and otherwise toggles the button and
 * reports the new state to the adapter's listener.
 */
package app.gallery.ui;

import alledor.generator.aigc.bean.TemplateItem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StartTime;

public final class DebouncedTemplateClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final TemplateAdapter adapter;
    public final int position;
    public final TemplateItem template;

    public DebouncedTemplateClickListener(RecyclerView.ViewHolder holder, TemplateAdapter adapter, int position, TemplateItem template) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
        this.template = template;
    }

    @Override
    public final void onClick(View v) {
        // Ignore clicks that come within 500 ms of the previous accepted one
        boolean fastClick;
        // The lock makes the read, compare and write of the shared timestamp one step. For
        // example, with last=1000, taps at 1400 or 1500 are dropped and a tap at 1501 is accepted.
        synchronized (StartTime.class) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - StartTime.lastClickTime > 500L) {
                StartTime.lastClickTime = currentTimeMillis;
                fastClick = false;
            } else {
                fastClick = true;
            }
        }
        if (fastClick) return;
        // The cast throws unless the holder is a TemplateAdapter.TemplateViewHolder.
        TemplateAdapter.TemplateViewHolder vh = (TemplateAdapter.TemplateViewHolder) holder;
        // Toggled before the callback, so onItemAction gets the state after this tap.
        vh.collectButton.setSelected(!vh.collectButton.isSelected());
        if (adapter.listener != null) {
            adapter.listener.onItemAction(position, template, vh.collectButton.isSelected());
        }
    }
}
