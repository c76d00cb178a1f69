/*
 * Handles the report action in a template popup. It closes the popup, logs an analytics event and
 * opens an email prefilled to report either the template or its designer. isTemplateReport picks
 * the title and body strings, and the body is formatted with the template id or the designer name
 * respectively. No email opens when the provider returns null.
 */
package app.detail.report.click

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.page.detail.view.DetailReport
import app.track.event.UniversalTracker
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class ReportClickListener(
    private val popUp: PopupWindow,
    private val templateProvider: () -> TemplateItem?,
    private val isTemplateReport: Boolean,
    private val report: DetailReport
): View.OnClickListener {

    override fun onClick(view: View?) {
        popUp.dismiss()
        if (!TextUtils.isEmpty("gallery_template_report")) {
            UniversalTracker.instance.trackFireBase(EventDataCreator.createFireBaseEventData("gallery_template_report"))
        }
        // Here the popup is dismissed before the event is logged, and with a null template a tap
        // only closes the popup and logs.
        val info = templateProvider.invoke()
        if (info != null) {
            val titleRes: String
            val contentRes: String
            if (isTemplateReport) {
                titleRes = report.activity.resources
                    .getString(R.string.report_email_title_template)
                // String.format substitutes info.templateId into the placeholder of the resource
                // string using the default locale.
                contentRes = String.format(
                    report.activity.resources
                        .getString(R.string.report_email_content_template),
                    info.templateId
                )
            } else {
                titleRes = report.activity.resources
                    .getString(R.string.report_email_title_author)
                contentRes = String.format(
                    report.activity.resources
                        .getString(R.string.report_email_content_author),
                    info.designerName
                )
            }
            report.openEmail(report.activity, titleRes, contentRes, true)
        }
    }

}
