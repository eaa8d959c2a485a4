/*
 * Screen-name strings for the trip request list, new request and negotiation screens.
 */
package com.syleto.squirrelv2.bralanex.data

const val SCREEN_NEW_TRIP_REQUEST_LIST = "new_trip_request_list"
const val SCREEN_NEW_TRIP_REQUEST = "new_trip_request"
const val SCREEN_NEGOCIATE_TRIP_REQUEST = "negotiate_trip_request"
