/*
 * Carries a route and an optional last-location record between screens as a Parcelable.
 * writeToParcel writes the route first, then a 0/1 presence flag, then the record's fields when
 * present, and CREATOR must read in that same order. The factory create builds the record only
 * when both a request id and a user are supplied. lastLocationObservable exposes the optional
 * record as a stream of zero or one item.
 */
package com.syleto.squirrel.common.maps.displaymap

import android.os.Parcel
import android.os.Parcelable
import app.routemap.LastLocationInfo
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.User
import io.reactivex.Observable

class DisplayLineMapDataHolder(val route: Route, private val lastLocationInfo: LastLocationInfo?) : Parcelable {

    companion object Factory {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayLineMapDataHolder> {
            override fun createFromParcel(parcel: Parcel): DisplayLineMapDataHolder {
                return DisplayLineMapDataHolder(
                    route = Route.CREATOR.createFromParcel(parcel),
                    lastLocationInfo = parcel.let {
                        // A flag of 0 means no record follows; any other value means the record's
                        // fields come next, as writeToParcel lays them out.
                        when (parcel.readInt() == 0) {
                            true -> null
                            false -> LastLocationInfo.CREATOR.createFromParcel(parcel)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<DisplayLineMapDataHolder?> {
                return arrayOfNulls(size)
            }
        }

        fun create(route: Route, lastLocationRequestUuid: String?, lastLocationRequestUser: User?): DisplayLineMapDataHolder {
            return DisplayLineMapDataHolder(
                route = route,
                lastLocationInfo = when (lastLocationRequestUuid == null || lastLocationRequestUser == null) {
                    true -> null
                    // Only the user's photoLocation is kept, alongside the request uuid.
                    false -> LastLocationInfo(
                        lastLocationRequestUuid,
                        lastLocationRequestUser.photoLocation
                    )
                }
            )
        }
    }

    fun lastLocationObservable(): Observable<LastLocationInfo> {
        // The private property is bound to a local so the else branch can pass it on as a non-null
        // value.
        return when (val finalLastLocationInfo = lastLocationInfo) {
            // Observable.empty completes without emitting, so subscribers get no item when no
            // record is held.
            null -> Observable.empty()
            else -> Observable.just(finalLastLocationInfo)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayLineMapDataHolder) return false

        if (route != other.route) return false
        // Two holders with null records compare equal on this check.
        if (lastLocationInfo != other.lastLocationInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = route.hashCode()
        // A null record contributes 0, e.g. a route hash of 5 with no record gives 31 * 5 + 0 =
        // 155.
        result = 31 * result + (lastLocationInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DisplayLineMapDataHolder(route=$route, lastLocationInfo=$lastLocationInfo)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        route.writeToParcel(dest, flags)
        dest.let {
            // The presence flag must precede the record so createFromParcel knows whether to read
            // one.
            when (lastLocationInfo) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    lastLocationInfo.writeToParcel(dest, flags)
                }
            }
        }
    }
}
