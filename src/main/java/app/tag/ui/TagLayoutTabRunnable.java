package app.tag.ui;

import alledor.generator.aigc.base.view.TagLayout;

/**
 * When run, it registers a new TagTabSelectionListener on the layout's tab bar, and running it
 * twice would register two listeners.
 */
public final class TagLayoutTabRunnable implements Runnable {
    public final TagLayout tagLayout;

    public TagLayoutTabRunnable(TagLayout tagLayout) {
        this.tagLayout = tagLayout;
    }

    @Override
    public final void run() {
        TagLayout.Companion companion = TagLayout.Companion;
        tagLayout.binding.tabLayout.addOnTabSelectedListener(new TagTabSelectionListener(tagLayout));
    }
}
