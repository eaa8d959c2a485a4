package bralanex.viewmodel

import com.syleto.squirrel.common.model.LanriNo

/** The user's trip instances, against which the list's confirmed-carpooler rows are opened. */
data class TripContainerOverlayDomain(val trips: List<LanriNo>)
