/*
 * Static helpers that turn address and meeting-point models into display strings. Each formatting
 * call builds a new AddressFormatter from the given context. A separate check tells whether an
 * address is a home or work address.
 */
package app.format

import android.content.Context
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.AddressType
import com.syleto.squirrel.common.model.MeetingPoint
import com.syleto.squirrel.common.viewmodel.AddressFormatter
import common.coroutines.ApiMarker

object AddressDisplay {
    @ApiMarker
    @JvmStatic
fun getMeetingPointName(meetingPoint: MeetingPoint): String = meetingPoint.name

    @JvmStatic
    fun formatAddressTypeOrLine1(context: Context, address: Address): String =
        AddressFormatter(context).typeOrLine1().format(address)

    @JvmStatic
    fun formatAddressLine1IfHomeWork(context: Context, address: Address): String =
        AddressFormatter(context).line1IfHomeWorkOrLine2().format(address)

    /**
     * Any address type other than HOME or WORK gives false.
     */
    @JvmStatic
    fun isHomeOrWorkAddress(address: Address): Boolean =
        address.addressType == AddressType.HOME || address.addressType == AddressType.WORK
}
