package com.syleto.squirrelv2.bralanex.data.item

/** The row of a trip instance's confirmed carpoolers; opening it shows that instance's confirmed requests. */
data class BookedUserItem(val lanriNoId: String) : BralaNexItem()
