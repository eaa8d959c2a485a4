/*
 * Enumerates the sign-up screens as parcelable singletons, so a step can be saved in a Bundle or
 * passed in Intent extras.
 */
package app.signin

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Because the interface is sealed, a when over a step must handle all eight objects or have an
 * else branch.
 */
sealed interface SignUpStep : Parcelable {
    @Parcelize
    data object EmailStep : SignUpStep {
        /**
         * Replaces the data object's default text, which would be EmailStep, so logs and strings
         * show Email instead.
         */
        override fun toString(): String = "Email"
    }

    @Parcelize
    data object NameStep : SignUpStep {
        override fun toString(): String = "Name"
    }

    @Parcelize
    data object AccountTransferStep : SignUpStep {
        override fun toString(): String = "AccountTransfer"
    }

    @Parcelize
    data object DateOfBirthStep : SignUpStep {
        override fun toString(): String = "DateOfBirth"
    }

    @Parcelize
    data object ProfilePictureStep : SignUpStep {
        override fun toString(): String = "ProfilePicture"
    }

    @Parcelize
    data object PhoneNumberVerificationStep : SignUpStep {
        override fun toString(): String = "PhoneNumberVerification"
    }

    @Parcelize
    data object CompanyStep : SignUpStep {
        override fun toString(): String = "Company"
    }

    @Parcelize
    data object UnsupportedStep : SignUpStep {
        override fun toString(): String = "Unsupported"
    }
}
