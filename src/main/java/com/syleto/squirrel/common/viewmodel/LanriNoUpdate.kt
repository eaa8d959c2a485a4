/*
 * Carries one change to a LanriNo record: a status, the record's id string, and an optional
 * LanriNo, MissedUser and BralaNexInfo, with the status and the record handed to DataUpdate. It
 * implements Parcelable by hand. writeToParcel writes the fields in a fixed order and puts a 1/0
 * presence int before each optional one. CREATOR reads them back in that same order, so any change
 * to one side must be matched in the other.
 */
package com.syleto.squirrel.common.viewmodel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.viewmodel.DataUpdate.Status
import com.syleto.squirrel.common.net.api.BralaNexInfo
import kotlinx.parcelize.parcelableCreator

@SuppressLint("ParcelCreator")
data class LanriNoUpdate(
    override val status: Status,
    private val _lanriNoId: String,
    val instance: LanriNo? = null,
    val missedUser: MissedUser? = null,
    val bralaNexInfo: BralaNexInfo? = null
) : DataUpdate<LanriNo?>(status, instance), Parcelable {

    /**
     * Wraps the raw string once at construction; only the private raw string is written to the
     * parcel.
     */
    val lanriNoId: LanriNoId = LanriNoId(_lanriNoId)

    /**
     * Builds an update that carries only an id, leaving instance, missedUser and bralaNexInfo
     * null.
     */
    constructor(status: Status, lanriNoId: LanriNoId) : this(status = status, _lanriNoId = lanriNoId.value)
    /**
     * The id is taken from the instance, so lanriNoId matches instance.id for updates built
     * this way.
     */
    constructor(status: Status, instance: LanriNo, missedUser: MissedUser? = null) : this(status, instance.id, instance, missedUser)
    /**
     * Like the constructor above but also sets bralaNexInfo, which has no default here; pass it by
     * name, or give missedUser first, to pick this overload.
     */
    constructor(status: Status, instance: LanriNo, missedUser: MissedUser? = null, bralaNexInfo: BralaNexInfo?) : this(
        status,
        _lanriNoId = instance.id,
        instance = instance,
        missedUser = missedUser,
        bralaNexInfo = bralaNexInfo
    )

    /**
     * Empty when bralaNexInfo is null, otherwise a one-element list.
     */
    val bralaNexInfos: List<BralaNexInfo> = bralaNexInfo?.let {
        listOf(it)
    } ?: emptyList()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The status is stored by enum name; on reading, valueOf throws if the name is not a
        // Status constant.
        dest.writeString(status.name)
        dest.writeString(_lanriNoId)
        // Presence flag pattern, used for all three optionals: 1 means the object's bytes follow,
        // and 0 means nothing follows and the reader yields null.
        if (instance != null) {
            dest.writeInt(1)
            instance.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (missedUser != null) {
            dest.writeInt(1)
            missedUser.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (bralaNexInfo != null) {
            dest.writeInt(1)
            bralaNexInfo.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<LanriNoUpdate> {
        override fun createFromParcel(parcel: Parcel): LanriNoUpdate {
            // Reads in exactly the order writeToParcel wrote: status name, id, then three
            // flag-guarded optionals. The !! on each of the two strings throws if that string
            // reads as null.
            return LanriNoUpdate(
                Status.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt().let {
                    // Any nonzero flag counts as present; only 0 gives null.
                    if (it != 0)
                        parcelableCreator<LanriNo>().createFromParcel(parcel)
                    else
                        null
                },
                parcel.readInt().let {
                    if (it != 0)
                        parcelableCreator<MissedUser>().createFromParcel(parcel)
                    else
                        null
                },
                parcel.readInt().let {
                    if (it != 0)
                        // BralaNexInfo is read through its own CREATOR, while LanriNo and
                        // MissedUser use the parcelize-generated creator.
                        BralaNexInfo.CREATOR.createFromParcel(parcel)
                    else
                        null
                }
            )
        }

        override fun newArray(size: Int): Array<LanriNoUpdate?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Gives true only when instance and its requests are both non-null and requests is not empty; a
 * null at either step gives false.
 */
fun LanriNoUpdate.hasRequests(): Boolean {
    return this.instance?.requests?.isEmpty() == false
}
