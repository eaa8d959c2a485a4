package app.user2

/**
 * A sign-in method the backend offers, with the label of its button.
 */
sealed interface SignInMethod {
    val label: String

    data class MiteVan(override val label: String) : SignInMethod

    data class IdfmConnect(override val label: String, val legalNotice: String) : SignInMethod

    data class GalratraConnect(override val label: String) : SignInMethod

    data class PhoneNumber(override val label: String) : SignInMethod
}
