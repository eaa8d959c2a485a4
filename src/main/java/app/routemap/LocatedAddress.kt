/*
 * A map position tagged with the kind of address it is.
 */
package app.routemap

import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.model.AddressType

interface LocatedAddress {
    val addressType: AddressType
    val location: LatLng
}
