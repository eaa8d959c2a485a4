package com.syleto.squirrelv2.bralanex.data.item

/** One row of the trip-request list. */
abstract class BralaNexItem
