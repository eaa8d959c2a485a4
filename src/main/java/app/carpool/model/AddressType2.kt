/*
 * Closed set of three address kinds whose toString drops the Type suffix, so HomeType prints Home.
 */
package app.carpool.model

sealed interface AddressType2 {

    data object HomeType : AddressType2 {
        override fun toString(): String = "Home"
    }
    data object WorkType : AddressType2 {
        override fun toString(): String = "Work"
    }
    data object OtherType : AddressType2 {
        override fun toString(): String = "Other"
    }
}
