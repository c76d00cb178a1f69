/*
 * Handles the save action in a template popup. It logs an event, takes the detail-page image URL
 * of the current template, stores it on the report as detailText and shows the report's save
 * dialog, creating that dialog with a DownloadListener when none exists yet.
 */
package app.detail.report.click

import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.page.detail.view.DetailReport
import app.track.event.UniversalTracker
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class SaveClickListener(
    private val templateProvider: () -> TemplateItem?,
    private val popUp: PopupWindow,
    private val report: DetailReport
): View.OnClickListener {

    override fun onClick(view: View?) {
        if (!TextUtils.isEmpty("gallery_template_save")) {
            UniversalTracker.instance.trackFireBase(EventDataCreator.createFireBaseEventData("gallery_template_save"))
        }
        // Read before dismissing. Nothing is saved when there is no template or its URL is
        // null.
        val imgUrl = templateProvider.invoke()?.detailPageImgUrl
        popUp.dismiss()
        if (imgUrl == null) return
        report.run {
            detailText = imgUrl
            // The dialog is created once and reused on later taps, and its DownloadListener reads
            // detailText at click time, so it picks up the URL set just above.
            if (saveDialog == null) {
                saveDialog = DetailReport.ReportSaveDialog(activity, DownloadListener(report))
            }
            saveDialog!!.show()
        }
    }

}
