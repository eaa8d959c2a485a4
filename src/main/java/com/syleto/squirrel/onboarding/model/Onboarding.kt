/*
 * Collects onboarding data in mutable, nullable fields that the consume overloads fill from a
 * User, an ExternalUser or a BlablacarUser. The has* properties only test whether the matching
 * field is non-null. The object is parcelled by hand, so writeToParcel and
 * Creator.createFromParcel must keep the same field order and encodings. empty starts a new
 * instance that carries only the device's time format.
 */
package com.syleto.squirrel.onboarding.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateFormat

import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.model.BlablacarUser
import com.syleto.squirrel.common.model.PhoneNumber
import com.syleto.squirrel.common.model.TimeFormat
import com.syleto.squirrel.common.model.User
import com.syleto.squirrelv2.provider.net.partner.data.ExternalUser

data class Onboarding(
    var phoneNumberToken: String? = null,
    var mitevanToken: String? = null,
    var externalUserId: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var optoutEmailMarketing: Boolean = false,
    var phoneNumber: PhoneNumber? = null,
    var skipSchedule: Boolean = false,
    var timeFormat: TimeFormat? = null,
    var birthDate: LocalDate? = null
) : Parcelable {

    val hasBirthDate: Boolean
        get() = birthDate != null

    val hasMiteVan: Boolean
        get() = mitevanToken != null

    val hasExternalUser: Boolean
        get() = externalUserId != null

    val hasPhoneNumberToken: Boolean
        get() = phoneNumberToken != null

    /**
     * Overwrites contact, name and birth-date fields; a null opt-out becomes false, and the tokens
     * and external user id keep their previous values.
     */
    fun consume(user: User) {
        phoneNumber = user.phoneNumber
        firstName = user.firstName
        lastName = user.lastName
        email = user.email
        optoutEmailMarketing = user.optoutEmailMarketing ?: false
        birthDate = user.birthDate
    }

    /**
     * Also sets the phone token and external user id, but leaves optoutEmailMarketing as it was.
     */
    fun consume(externalUser: ExternalUser) {
        phoneNumber = externalUser.phoneNumber
        phoneNumberToken = externalUser.phoneNumberToken
        firstName = externalUser.firstName
        lastName = externalUser.lastName
        email = externalUser.email
        externalUserId = externalUser.externalUserId
        birthDate = externalUser.birthDate
    }

    /**
     * Sets only phone, first name, email and phone token; last name and birth date keep any
     * earlier values.
     */
    fun consume(blablacarUser: BlablacarUser) {
        phoneNumber = blablacarUser.phoneNumber
        firstName = blablacarUser.firstName
        email = blablacarUser.email
        phoneNumberToken = blablacarUser.phoneNumberToken
    }

    override fun describeContents(): Int = 0

    /**
     * Fields go out in a fixed order that createFromParcel reads back one by one, so changing the
     * order on one side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(phoneNumberToken)
            writeString(mitevanToken)
            writeString(externalUserId)
            writeString(firstName)
            writeString(lastName)
            writeString(email)
            // Booleans travel as ints: 1 for true, 0 for false, and the reader treats any non-zero
            // as true.
            writeInt(if (optoutEmailMarketing) 1 else 0)
            writeParcelable(phoneNumber, flags)
            writeInt(if (skipSchedule) 1 else 0)
            // A nullable enum is written as a presence flag, followed by its name only when the
            // flag is 1, so null writes just 0.
            timeFormat?.let {
                writeInt(1)
                writeString(it.name)
            } ?: run {
                writeInt(0)
            }

            writeParcelable(birthDate, flags)
        }
    }

    class Creator : Parcelable.Creator<Onboarding> {
        override fun createFromParcel(source: Parcel): Onboarding {
            return Onboarding(
                phoneNumberToken = source.readString(),
                mitevanToken = source.readString(),
                externalUserId = source.readString(),
                firstName = source.readString(),
                lastName = source.readString(),
                email = source.readString(),
                optoutEmailMarketing = source.readInt() != 0,
                phoneNumber = source.readParcelable(Onboarding::class.java.classLoader),
                skipSchedule = source.readInt() != 0,
                timeFormat = if (source.readInt() != 0) {
                    // The string is read only after a non-zero flag; valueOf throws if the name
                    // matches no constant.
                    TimeFormat.valueOf(source.readString()!!)
                } else {
                    null
                },
                birthDate = source.readParcelable(Onboarding::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<Onboarding?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Onboarding> = Creator()

        /**
         * Only timeFormat is set, chosen from the device's 24-hour setting; every other field
         * keeps its constructor default.
         */
        fun empty(context: Context): Onboarding {
            val timeFormat = TimeFormat.getTimeFormat(DateFormat.is24HourFormat(context))
            return Onboarding(timeFormat = timeFormat)
        }
    }
}
