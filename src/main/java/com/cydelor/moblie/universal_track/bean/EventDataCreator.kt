/*
 * Builds EventData payloads for the different channels. Each builder sets eventKey, creates a
 * fresh Bundle, and adds price and currency only as a pair. It then adds an order identifier if
 * one is given, and finally copies the extra params as strings. The builders differ in their keys:
 * createAdjustEventData uses "price" and "order_Id", and createFaceBookEventData uses "price" and
 * "order_num". createFireBaseEventData uses "value" and "order_num", adds an optional "source",
 * and converts params of any type to strings. Params are put last, so a param named "price"
 * replaces the typed price.
 */
package com.cydelor.moblie.universal_track.bean

import android.os.Bundle
import android.text.TextUtils

object EventDataCreator {


    const val CURRENCY_KEY = "currency"


    const val PRICE_KEY = "price"
    const val ORDER_ID_KEY = "order_Id"



    fun createAdjustEventData(eventToken :String ,
                                             price : Double? = 0.0,
                                             currency : String? = null,
                                             orderId : String? = null ,
                                             paramsMap : Map<String,String>? = null) : EventData {
        return CustomEventData().apply {
            eventKey = eventToken
            eventData = Bundle()
            // A price with no currency is dropped, and so is a currency with no price. For
            // example, 9.99 with "USD" stores both values, but 9.99 with a null or "" currency
            // stores neither. The default 0.0 also stores nothing.
            if (price!=null &&  price > 0 && !TextUtils.isEmpty(currency)) {
                eventData?.putDouble(PRICE_KEY,price)
                eventData?.putString(CURRENCY_KEY,currency)
            }
            if (!TextUtils.isEmpty(orderId)) {
                eventData?.putString(ORDER_ID_KEY,orderId)
            }
            // Values are stored with putString in key-iteration order, and a key that already
            // exists overwrites the earlier value.
            paramsMap?.let {
                if (!it.isNullOrEmpty()) {
                    for (key in it.keys) {
                        eventData?.putString(key,it[key])
                    }
                }
            }
        }
    }


    fun createFaceBookEventData(eventToken :String ,
                                               price : Double? = 0.0,
                                               currency : String? = null,
                                               orderNum : String? = null,
                                               paramsMap : Map<String,String>? = null) : EventData {
        return CustomEventData().apply {
            eventKey = eventToken
            eventData = Bundle()
            if (price!=null &&  price > 0 && !TextUtils.isEmpty(currency)) {
                eventData?.putDouble(PRICE_KEY,price)
                eventData?.putString(CURRENCY_KEY,currency)
            }
            if (!TextUtils.isEmpty(orderNum)) {
                eventData?.putString("order_num",orderNum)
            }
            paramsMap?.let {
                if (!it.isNullOrEmpty()) {
                    for (key in it.keys) {
                        eventData?.putString(key,it[key])
                    }
                }
            }
        }
    }



    fun createFireBaseEventData(eventName :String ,
                               price : Double? = 0.0,
                               currency : String? = null,
                               orderNum : String? = null,
                               source : String ?= null,
                               params : Map<String,*>? = null) : EventData {
        return CustomEventData().apply {
            eventKey = eventName
            eventData = Bundle()
            if (price!=null &&  price > 0 && !TextUtils.isEmpty(currency)) {
                // This builder stores the amount under "value" rather than PRICE_KEY.
                eventData?.putDouble("value",price)
                eventData?.putString(CURRENCY_KEY,currency)
            }
            if (!TextUtils.isEmpty(orderNum)) {
                eventData?.putString("order_num",orderNum)
            }
            if (!TextUtils.isEmpty(source)) {
                eventData?.putString("source",source)
            }
            params?.let {
                if (!it.isNullOrEmpty()) {
                    for (key in it.keys) {
                        // A null map value is stored as a null string; any other value is stored
                        // as its toString(), e.g. 3 becomes "3".
                        eventData?.putString(key,it[key]?.toString())
                    }
                }
            }
        }
    }

    /** Callers also pass the params under the names map, eventMap and eventParams, or as a Bundle. */
    @JvmName("createFireBaseEventDataMap")
    fun createFireBaseEventData(eventName: String, map: Map<String, *>?) =
        createFireBaseEventData(eventName, params = map)

    /**
     * The trailing defaulted parameter gives this overload a signature distinct from the map
     * overload. A positional two-argument call resolves to the overload that needs no defaults, so
     * this one is reached only by naming eventMap. The JvmName keeps the JVM method names apart.
     */
    @JvmName("createFireBaseEventDataEventMap")
    fun createFireBaseEventData(eventName: String, eventMap: Map<String, *>?, unused: Unit = Unit) =
        createFireBaseEventData(eventName, params = eventMap)

    /**
     * This overload works like the eventMap one, reached by naming eventParams, with an Int as the
     * distinguishing default.
     */
    @JvmName("createFireBaseEventDataEventParams")
    fun createFireBaseEventData(eventName: String, eventParams: Map<String, *>?, unused: Int = 0) =
        createFireBaseEventData(eventName, params = eventParams)

    /**
     * This calls the full builder with only the name, so no price, order or source keys are set.
     * putAll then copies the given Bundle's entries, keeping their original types. A null Bundle
     * leaves the payload empty.
     */
    fun createFireBaseEventData(eventName: String, mBundle: Bundle?) =
        createFireBaseEventData(eventName).apply { mBundle?.let { eventData?.putAll(it) } }
}
