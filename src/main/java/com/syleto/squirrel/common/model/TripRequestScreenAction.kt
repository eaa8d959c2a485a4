/*
 * Names distinct screen actions as plain constants, with no data or behaviour attached.
 */
package com.syleto.squirrel.common.model

enum class TripRequestScreenAction {
    ACTION_CREATE_TRIP_REQUEST_LIST,
    ACTION_SHOW_TRIP_REQUEST_DETAILS,
    ACTION_SHOW_PENDING_TRIP_REQUEST_LIST,
    ACTION_SHOW_CONFIRMED_TRIP_REQUEST_LIST,
    ACTION_CREATE_TRIP_REQUEST_LIST_ONESHOT
}
