/*
 * Pairs an optional channel tag with an optional EventData; equality and hashCode compare both.
 */
package com.cydelor.moblie.universal_track.bean

data class TempStoreEvent(
    var eventChannelTag : String? = null,
    var eventData : EventData? = null) {

}
