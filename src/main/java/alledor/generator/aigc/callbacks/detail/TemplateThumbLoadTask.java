/*
 * Runnable that loads a template's detail-page image into a thumbnail view, using the template
 * home placeholder while the image loads.
 */
package alledor.generator.aigc.callbacks.detail;

import alledor.generator.aigc.R;
import alledor.generator.aigc.bean.TemplateItem;

import android.widget.ImageView;

import util.AppUtils;

public final class TemplateThumbLoadTask implements Runnable {

    public final TemplateItem template;
    public final ImageView thumb;

    public TemplateThumbLoadTask(TemplateItem template, ImageView thumb) {
        this.template = template;
        this.thumb = thumb;
    }

    @Override
    public final void run() {
        String url = template.getDetailPageImgUrl();
        // With no detail-page URL, loadImage is not called at all, so the view keeps whatever it
        // showed before, not even the placeholder.
        if (url != null) {
            AppUtils.loadImage(thumb, url, R.drawable.layer_template_home_placeholder, 0, 4);
        }
    }
}
