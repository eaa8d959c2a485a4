/*
 * Parcelable UI form of a LanriNo that stores the id as a plain string.
 */
package trip.instance

import android.os.Parcelable
import com.syleto.squirrel.common.model.LanriNoId
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class LanriNoUiData(
    private val id: String,
    private val hasConfirmedRequests: Boolean,
    val confirmedRequestsCount: Int
) : Parcelable {

    /**
     * This value is not written to the parcel, so after unparcelling it is rebuilt from id on
     * first access.
     */
    @IgnoredOnParcel
    val lanriNo: LanriNoId by lazy { LanriNoId(id) }
}
