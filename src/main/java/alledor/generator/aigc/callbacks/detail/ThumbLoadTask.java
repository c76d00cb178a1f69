/*
 * Runnable that loads a template's detail-page image into a thumbnail, as TemplateThumbLoadTask
 * does, but first asks the owning adapter's callback whether the host activity is destroyed and
 * skips the load if so.
 */
package alledor.generator.aigc.callbacks.detail;

import alledor.generator.aigc.R;
import alledor.generator.aigc.bean.TemplateItem;

import android.widget.ImageView;

import util.AppUtils;

public final class ThumbLoadTask implements Runnable {

    public final DetailAdapter owner;
    public final TemplateItem template;
    public final ImageView thumb;

    public ThumbLoadTask(DetailAdapter owner, TemplateItem template, ImageView thumb) {
        this.owner = owner;
        this.template = template;
        this.thumb = thumb;
    }

    @Override
    public final void run() {
        // Logic: Skip loading once the adapter's callback reports the host as destroyed.
        DetailAdapter.ActivityDestroyedCallback callback = owner.callback;
        // throw null raises a NullPointerException, so the adapter's callback must be set before
        // this task runs.
        if (callback == null) throw null;
        if (callback.isActivityDestroyed()) return;

        String url = template.getDetailPageImgUrl();
        // No image request is made when the template has no detail-page URL.
        if (url != null) {
            AppUtils.loadImage(thumb, url, R.drawable.layer_template_home_placeholder, 0, 4);
        }
    }
}
