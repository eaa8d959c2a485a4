/*
 * Request body that changes exactly one setting: either a departure time or a driving flag.
 */
package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.Expose as SerializedField
import com.syleto.android.localdatetime.LocalTime

/**
 * The constructor is private, so the public constructors below are the only way to build one, and
 * each leaves the other field null.
 */
class ModifyLanriNoRequest private constructor(
    @SerializedField val departureTime: LocalTime?,
    @SerializedField val driving: Boolean?
) {

    constructor(departureTime: LocalTime) : this(departureTime, null)
    constructor(driving: Boolean) : this(null, driving)
}
