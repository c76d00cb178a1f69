/*
 * Each time an activity resumes while the billing manager has no Adjust ID, fetches the ID from
 * the Adjust SDK and stores it under key_adjustAdid in the manager's properties, logging it when
 * debugging is enabled.
 */
package app.config

import alledor.generator.aigc.AiGenApplication
import android.app.Activity
import android.util.Log
import app.billing.BillingManager
import com.adjust.sdk.Adjust

 class AdjustIdTracker(val provider: BillingManager) : AiGenApplication.ActivityLifecycleAdapter() {

        override fun onActivityResumed(activity: Activity) {
            if (provider.adjustAdid == null) {
                val adid = Adjust.getAdid()
                if(provider.debugEnabled){
                    Log.e("BillingV2", "setAdjustAdId $adid")
                }
                provider.properties.putString("key_adjustAdid", adid)
            }
        }
    }
