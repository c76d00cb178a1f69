package com.cydelor.moblie.universal_track.bean

/** The EventData that EventDataCreator builds; it travels and reads back as plain EventData. */
class CustomEventData : EventData()
