/*
 * A list group for one round trip that holds a single ScheduleActivationItem, whose subtitle is
 * the formatted round-trip description and whose click hands the RoundTrip to the callback. Group
 * identity is the departure trip's uuid, and equals and hashCode both compare by it.
 */
package app.roundtrip.list

import android.content.Context
import format.getRoundTripDescription
import app.itinerary.ScheduleActivationItem
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.viewmodel.AddressFormatter
import com.syleto.tally.BasicGroup
import com.syleto.tally.TallyItem

class RoundTripGroup(
    private val context: Context,
    val roundTrip: RoundTrip,
    private val onActivateScheduleClick: (RoundTrip) -> Unit
) : BasicGroup() {
    private val addressFormatter = AddressFormatter(context)
    /**
     * Captured once at construction; later changes to roundTrip do not change the group's
     * identity.
     */
    private val tripUuid = roundTrip.departureTrip.uuid

    init {
        // Must come after the property initializers above, since buildItems needs
        // addressFormatter.
        items = buildItems()
    }

    private fun buildSubtitle() = roundTrip.getRoundTripDescription(context, addressFormatter)

    private fun buildItems(): List<TallyItem> {
        return listOf(
            ScheduleActivationItem(
                buildSubtitle(),
                roundTrip,
                onActivateScheduleClick
            )
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        val typedOther = other as RoundTripGroup
        // Two groups with the same departure uuid are equal even if the rest of their round trips
        // differ.
        return groupId == typedOther.groupId
    }

    override val groupId: String?
        get() = tripUuid

    /**
     * Throws when the departure uuid is null, although equals still treats two null ids as equal.
     */
    override fun hashCode() = groupId!!.hashCode()
}
