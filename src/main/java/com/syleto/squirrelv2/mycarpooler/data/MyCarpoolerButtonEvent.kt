package com.syleto.squirrelv2.mycarpooler.data

import app.analytics.TrackableEvent

/**
 * Each constant carries its key. Renaming a constant keeps its key, but editing
 * a string changes what is tracked, so existing data no longer matches.
 */
enum class MyCarpoolerButtonEvent(override val key: String) : TrackableEvent {
  EVENT_CONTACT_MY_CARPOOLER("contact_my_carpooler"),
  EVENT_CONTACT_MY_CARPOOLER_NO_AVAILABILITY("contact_my_carpooler_no_availabilities"),
  EVENT_MY_CARPOOLERS_CHANGE_ADDRESSES_TO_LAST_COMPLETED("my_carpoolers_change_addresses_to_last_completed"),
  EVENT_MY_CARPOOLERS_CHANGE_DRIVING_MODE_PSGR_TO_DRVR("my_carpoolers_change_driving_mode_psgr_to_drvr"),
  EVENT_MY_CARPOOLERS_CHANGE_DRIVING_MODE_DRVR_TO_PSGR("my_carpoolers_change_driving_mode_drvr_to_psgr"),
  EVENT_MY_CARPOOLER_REMOVE("remove_my_carpooler"),
  EVENT_MY_CARPOOLER_BLOCK("block_my_carpooler"),
  EVENT_SELECT_MY_CARPOOLER("select_my_carpooler");
}
