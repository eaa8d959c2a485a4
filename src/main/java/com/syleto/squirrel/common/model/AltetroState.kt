/*
 * Carries the Altetro connection texts, an optional pass number and a pass state, and flattens
 * them into an Android Parcel. writeToParcel writes five strings in field order, storing the pass
 * state by its constant name, and CREATOR reads them back in exactly that order, so both lists
 * must change together. Only the pass number may come back null.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import android.os.Parcelable

data class AltetroState(
    val connectExplanation: String,
    val altetroPassExplanationTitle: String,
    val altetroPassExplanationBody: String,
    val altetroPassNumber: String? = null,
    val altetroPassState: AltetroPassState
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(connectExplanation)
        parcel.writeString(altetroPassExplanationTitle)
        parcel.writeString(altetroPassExplanationBody)
        // Only altetroPassNumber may be written as null.
        parcel.writeString(altetroPassNumber)
        parcel.writeString(altetroPassState.name)
    }

    companion object CREATOR : Parcelable.Creator<AltetroState> {
        /**
         * requireNotNull throws IllegalArgumentException when a required string reads back null,
         * so a short or misaligned parcel fails here.
         */
        override fun createFromParcel(parcel: Parcel): AltetroState {
            return AltetroState(
                connectExplanation = requireNotNull(parcel.readString()),
                altetroPassExplanationTitle = requireNotNull(parcel.readString()),
                altetroPassExplanationBody = requireNotNull(parcel.readString()),
                altetroPassNumber = parcel.readString(),
                altetroPassState = AltetroPassState.valueOf(requireNotNull(parcel.readString()))
            )
        }

        override fun newArray(size: Int): Array<AltetroState?> {
            return arrayOfNulls(size)
        }
    }
}
