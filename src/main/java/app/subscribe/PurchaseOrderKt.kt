/*
 * Grants purchased credits or membership through the server and reports failures. handleOrderGrant
 * first asks CreditsService to grant. If the server refuses or throws, it checks the order's
 * status, and status 3 or 4 counts as success. Every failed path serializes the order with
 * createUploadInfo and Gson and sends it through reportGrantFailure as a Firebase event.
 */
package app.subscribe

import alledor.generator.aigc.suscribe.UploadOrderInfo
import app.billing.PurchaseInfo
import alledor.generator.aigc.net.request.CreditsService
import app.track.event.UniversalTracker
import com.google.gson.Gson
import com.cydelor.moblie.universal_track.bean.EventDataCreator

/**
 * Copies the purchase fields into UploadOrderInfo in the constructor's positional order. The
 * result is serialized into failure reports.
 */
fun PurchaseInfo.createUploadInfo(): UploadOrderInfo {
    return UploadOrderInfo(
        orderId,
        productId,
        price,
        productNum,
        currency,
        oneTimePurchase,
        purchaseTime,
        purchaseToken,
        orderIdHash,
        revenue,
        quantity,
        idfa,
        firebaseId,
        afid
    )
}

/**
 * The callbacks run on whatever thread calls this function, so callers move UI work to the main
 * thread themselves.
 */
fun PurchaseInfo.handleOrderGrant(
    isVip: Boolean,
    successCallback: () -> Unit,
    failedCallback: () -> Unit
) {
    var orderInfoStr = ""
    try {
        val creditsService = CreditsService.Holder.instance
        val requestResult = creditsService.requestCreditsGrant(this, isVip)
        // Only an explicit issueCredit of true counts; a null result or a null response goes on to
        // the status check.
        if (requestResult?.issueCredit == true) {
            successCallback.invoke()
        } else {
            // If the status check throws, the error is reported and control falls through to the
            // second report and failedCallback below.
            try {
                //订单检查，如果状态是3或者4，就不要再去网络请求发放权益了
                val order = creditsService.checkCredits(orderId)
                val status = order?.status
                if (status == 3 || status == 4) {
                    successCallback.invoke()
                    return
                }
            } catch (e: Exception) {
                orderInfoStr = Gson().toJson(createUploadInfo())
                reportGrantFailure("check status with error", orderInfoStr, if (isVip) "1" else "0", e)
            }
            // This is reached when the status is not 3 or 4 or the check threw, so a throwing
            // check sends two reports.
            orderInfoStr = Gson().toJson(createUploadInfo())
            reportGrantFailure("requestResult_is_false_after_order_check", orderInfoStr, if (isVip) "1" else "0", null)
            failedCallback.invoke()
        }
    } catch (e: Exception) {
        // When the first grant request throws, the status is checked first, then the grant is
        // retried once.
        try {
            val creditsService = CreditsService.Holder.instance
            // 先查询订单状态，如果已经处理，直接返回成功
            val order = creditsService.checkCredits(orderId)
            val status = order?.status
            if (status == 3 || status == 4) {
                successCallback.invoke()
                return
            }
        } catch (e2: Exception) {
            orderInfoStr = Gson().toJson(createUploadInfo())
            reportGrantFailure("check_status_with_error", orderInfoStr, if (isVip) "1" else "0", e2)
        }
        // 二次尝试
        try {
            val creditsService = CreditsService.Holder.instance
            // The retry passes true as the VIP flag whatever isVip was, while the reports still
            // carry the caller's flag.
            val requestResult = creditsService.requestCreditsGrant(this, true)
            if (requestResult?.issueCredit == true) {
                successCallback.invoke()
            } else {
                orderInfoStr = Gson().toJson(createUploadInfo())
                reportGrantFailure("requestResult_is_false_after_check_status", orderInfoStr, if (isVip) "1" else "0", null)
                failedCallback.invoke()
            }
        } catch (e2: Exception) {
            orderInfoStr = Gson().toJson(createUploadInfo())
            reportGrantFailure("network_error_after_check_status", orderInfoStr, if (isVip) "1" else "0", e2)
            failedCallback.invoke()
        }
    }
}

/**
 * A null exception and a blank message are both sent as an empty string; isVip arrives as "1" or
 * "0".
 */
fun reportGrantFailure(type: String, orderInfo: String, isVip: String, e: Exception?) {
    val params = mapOf<String, Any>(
        Pair("type", type),
        Pair("orderInfo", orderInfo),
        Pair("isVip", isVip),
        Pair("exception", if (e != null && !e.message.isNullOrBlank()) e.message!! else ""),
    )
    val eventData = EventDataCreator.createFireBaseEventData("server_grant_credits_failed", params = params)
    UniversalTracker.getInstance().trackFireBase(eventData)
}
