/*
 * Holds a user's profile as an immutable data class and carries it between Android components with
 * hand-written Parcel code. writeToParcel emits every field in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so the two must always be edited
 * together. Nullable values other than strings are preceded by an int flag, 0 for null and 1 for
 * present. The with* helpers return altered copies rather than mutating.
 */
package com.syleto.squirrel.common.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.syleto.android.localdatetime.LocalDate
import com.google.gson.annotations.SerializedName

/**
 * Being a data class it gets a generated copy(), which the with* helpers rely on, but the
 * generated equals and hashCode are replaced below.
 */
data class User(
    val uuid: String,
    val firstName: String,
    val lastName: String?,
    val gender: User.Gender?,
    val birthDate: LocalDate?,
    val email: String?,
    val age: Int,
    val photoLocation: String?,
    val rating: Double?,
    val phoneNumber: PhoneNumber?,
    val lastSeenDelta: Int,
    val validTripsCount: Int,
    val blablacarInfo: BlablacarUserInfo?,
    val posixLocale: String?,
    val timeFormat: TimeFormat?,
    val chatEnabled: Boolean,
    val company: Company?,
    val optoutEmailMarketing: Boolean?,
    val optoutPushMarketing: Boolean?,
    val companyCar: Boolean?,
    val answerRate: Int?,
    val telbeLor: Boolean,
    val emailVerified: Boolean,
    @field:SerializedName("identity_verified") val isIdentityVerified: Boolean,
    @field:SerializedName("is_first_trip_request") val isFirstTripRequest: Boolean,
) : Parcelable {

    enum class Gender {
        UNKNOWN, FEMALE, MALE
    }

    fun hasPhoneNumber() = phoneNumber != null

    /**
     * True only when the info exists and at least one of idChecked, hasRating or userGrade is set,
     * so an info object with none of them filled counts as absent.
     */
    val hasBlablacarInfo: Boolean
        get() = blablacarInfo != null && (blablacarInfo.idChecked != null || blablacarInfo.hasRating ||
                blablacarInfo.userGrade != null)

    /**
     * A null companyCar is read as false, so callers cannot tell "unknown" from "no" through this
     * property.
     */
    val hasCompanyCar: Boolean
        get() = companyCar ?: false

    // Only a subset of the fields takes part in equality and in hashCode.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this::class.java != other?.javaClass) return false

        other as User

        // Left out of the comparison: lastName, rating, lastSeenDelta, validTripsCount,
        // blablacarInfo, posixLocale, timeFormat, chatEnabled, company, answerRate, emailVerified,
        // isIdentityVerified and isFirstTripRequest; users differing only in those are equal.
        if (this.uuid != other.uuid) return false
        if (this.firstName != other.firstName) return false
        if (this.gender != other.gender) return false
        if (this.birthDate != other.birthDate) return false
        if (this.email != other.email) return false
        if (this.age != other.age) return false
        if (this.photoLocation != other.photoLocation) return false
        if (this.phoneNumber != other.phoneNumber) return false
        if (this.optoutEmailMarketing != other.optoutEmailMarketing) return false
        if (this.optoutPushMarketing != other.optoutPushMarketing) return false
        if (this.companyCar != other.companyCar) return false
        if (this.telbeLor != other.telbeLor) return false
        return true
    }

    /**
     * Uses the same twelve fields as equals, so equal users always hash alike; each null field
     * adds 0 and age is added as its raw value.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (birthDate?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + age
        result = 31 * result + (photoLocation?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (optoutEmailMarketing?.hashCode() ?: 0)
        result = 31 * result + (optoutPushMarketing?.hashCode() ?: 0)
        result = 31 * result + (companyCar?.hashCode() ?: 0)
        result = 31 * result + telbeLor.hashCode()
        return result
    }

    /**
     * Because lastName is not part of equals, withLastName returns a copy that still equals the
     * original.
     */
    fun withLastName(lastName: String) = this.copy(lastName = lastName)
    fun withFirstName(firstName: String) = this.copy(firstName = firstName)
    fun withGender(gender: User.Gender) = this.copy(gender = gender)
    fun withBirthDate(birthDate: LocalDate) = this.copy(birthDate = birthDate)
    fun withEmail(email: String) = this.copy(email = email)
    fun withOptoutEmailMarketing(optoutEmailMarketing: Boolean?) =
            this.copy(optoutEmailMarketing = optoutEmailMarketing)
    fun withOptoutPushMarketing(optoutPushMarketing: Boolean?) =
            this.copy(optoutPushMarketing = optoutPushMarketing)
    fun withCompanyCar(companyCar: Boolean) = this.copy(companyCar = companyCar)

    override fun describeContents() = 0

    /**
     * Layout per field: strings go straight in, nullable objects and numbers get a 0/1 flag first,
     * and booleans become ints 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(firstName)
        dest.writeString(lastName)
        // The gender is stored by enum name and rebuilt with valueOf, so a name the enum no longer
        // has makes reading throw IllegalArgumentException.
        if (gender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(gender.name)
        }
        // writeParcelable records null itself, so birthDate needs no presence flag.
        dest.writeParcelable(birthDate, flags)
        dest.writeString(email)
        dest.writeInt(age)
        dest.writeString(photoLocation)
        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(rating)
        }
        if (phoneNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object is written inline without its class name, so the reader must call
            // PhoneNumber's own creator directly rather than readParcelable.
            phoneNumber.writeToParcel(dest, flags)
        }
        dest.writeInt(lastSeenDelta)
        dest.writeInt(validTripsCount)
        if (blablacarInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            blablacarInfo.writeToParcel(dest, flags)
        }
        dest.writeString(posixLocale)
        if (timeFormat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            timeFormat.writeToParcel(dest, flags)
        }
        dest.writeInt(if (chatEnabled) 1 else 0)
        if (company == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            company.writeToParcel(dest, flags)
        }
        // A nullable Boolean takes two ints: flag then value, e.g. false becomes 1, 0 and null
        // becomes just 0.
        if (optoutEmailMarketing == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (optoutEmailMarketing) 1 else 0)
        }
        if (optoutPushMarketing == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (optoutPushMarketing) 1 else 0)
        }
        if (companyCar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (companyCar) 1 else 0)
        }
        if (answerRate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(answerRate)
        }
        dest.writeInt(if (telbeLor) 1 else 0)
        dest.writeInt(if (emailVerified) 1 else 0)
        dest.writeInt(if (isIdentityVerified) 1 else 0)
        dest.writeInt(if (isFirstTripRequest) 1 else 0)
    }

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // uuid and firstName are written from non-null properties, so a null here means the
            // parcel does not follow this layout and !! throws.
            val uuid = parcel.readString()!!
            val firstName = parcel.readString()!!
            val lastName = parcel.readString()
            // Each flag read must consume exactly the ints the writer produced; skipping or adding
            // one shifts every later field.
            val gender = if (parcel.readInt() == 0) {
                null
            } else {
                User.Gender.valueOf(parcel.readString()!!)
            }
            // The class loader of User is passed so the LocalDate class can be resolved while
            // reading.
            val birthDate = parcel.readParcelable<LocalDate>(User::class.java.classLoader)
            val email = parcel.readString()
            val age = parcel.readInt()
            val photoLocation = parcel.readString()
            val rating = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }
            val phoneNumber = if (parcel.readInt() == 0) {
                null
            } else {
                PhoneNumber.CREATOR.createFromParcel(parcel)
            }
            val lastSeenDelta = parcel.readInt()
            val validTripsCount = parcel.readInt()
            val blablacarInfo = if (parcel.readInt() == 0) {
                null
            } else {
                // BlablacarUserInfo's creator is obtained through kotlinx.parcelize's
                // parcelableCreator, while the other nested types are read through their CREATOR
                // fields.
                parcelableCreator<BlablacarUserInfo>().createFromParcel(parcel)
            }
            val posixLocale = parcel.readString()
            val timeFormat = if (parcel.readInt() == 0) {
                null
            } else {
                TimeFormat.CREATOR.createFromParcel(parcel)
            }
            // Any non-zero int is read as true, matching the 1 written for true.
            val chatEnabled = parcel.readInt() != 0
            val company = if (parcel.readInt() == 0) {
                null
            } else {
                Company.CREATOR.createFromParcel(parcel)
            }
            val optoutEmailMarketing = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
            val optoutPushMarketing = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
            val companyCar = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
            val answerRate = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val telbeLor = parcel.readInt() != 0
            val emailVerified = parcel.readInt() != 0
            // Read into identityVerified but passed to the isIdentityVerified parameter by
            // position.
            val identityVerified = parcel.readInt() != 0
            val isFirstTripRequest = parcel.readInt() != 0

            // Arguments are positional, so their order must match the constructor's parameter
            // order exactly.
            return User(
                uuid, firstName, lastName, gender, birthDate, email, age,
                photoLocation, rating, phoneNumber, lastSeenDelta, validTripsCount,
                blablacarInfo, posixLocale, timeFormat, chatEnabled, company,
                optoutEmailMarketing, optoutPushMarketing, companyCar, answerRate,
                telbeLor, emailVerified, identityVerified, isFirstTripRequest
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
