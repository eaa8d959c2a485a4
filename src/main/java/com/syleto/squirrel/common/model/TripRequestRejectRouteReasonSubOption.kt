/*
 * Lists the sub-options for rejecting a request over its route. Each option uses its enum name as
 * key, a string resource as title, and no nested group.
 */
package com.syleto.squirrel.common.model

import app.quickstart.common.ExtraResourceIds

enum class TripRequestRejectRouteReasonSubOption(private val titleStringRes: Int) : Option {
    SET_ROUTE(ExtraResourceIds.rejectRouteSetRouteTitle),
    IGNORE(ExtraResourceIds.rejectRouteIgnoreTitle);

    override fun key(): String {
        return name
    }

    override fun subGroup(): OptionGroup? {
        return null
    }

    override fun titleRes(): Int {
        return titleStringRes
    }
}
