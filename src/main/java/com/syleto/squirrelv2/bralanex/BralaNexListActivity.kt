package com.syleto.squirrelv2.bralanex

/**
 * The trip-request list, started by app.triprequest.navigation.TripRequestListLauncher with the extras
 * extra_trip_request_uuid and extra_trip_instance_id.
 */
class BralaNexListActivity : BralaNexListActivityBase()
