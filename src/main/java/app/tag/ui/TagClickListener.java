/*
 * Reports a tag tap. It looks up the owning tab's name, logs the tab, tag and position, then calls
 * the owner's two-argument callback with the tab name and tag text.
 */
package app.tag.ui;

import alledor.generator.aigc.base.view.TagLayout;
import alledor.generator.aigc.bean.TagModel;

import android.view.View;

import kotlin.jvm.functions.Function2;

import app.util.Logger;

public final class TagClickListener implements View.OnClickListener {
    public final TagLayout.TagContentAdapter owner;
    public final String data;
    public final int position;

    public TagClickListener(TagLayout.TagContentAdapter owner, String data, int position) {
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String tabName;
        TagModel tagModel = owner.tagModel;
        // A missing model or name falls back to an empty string, so neither the log nor the
        // callback ever receives null for the tab.
        if (tagModel == null || (tabName = tagModel.getName()) == null) {
            tabName = "";
        }
        Logger.logDebug("TagLayout", "Tab(" + tabName + ")'s tag '" + data + "' clicked. " + position);
        Function2 clickCallback = owner.tagClickListener;
        if (clickCallback != null) {
            clickCallback.invoke(tabName, data);
        }
    }
}
