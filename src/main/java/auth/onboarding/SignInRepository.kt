/*
 * Declares how onboarding fetches the available sign-in methods and signs in with one of them,
 * both taking an optional origin URI. Methods arrive as the sealed PhoneNumber, GalratraConnect,
 * MiteVan and IdfmConnect variants, each with a ctaLabel. signIn takes a SignInMethod2, a device
 * id and the origin, and its success carries a SignUpState.
 */
package auth.onboarding

import app.user2.SignInMethod2
import app.user2.SignUpState
import java.net.URI
import kotlinx.coroutines.flow.Flow

/**
 * Repository managing signing methods available and sign in states
 */
interface SignInRepository {

    /**
     * [Flow] of current signing methods supported.
     */
    fun observeSignInMethods(originUri: URI?): Flow<SignInMethodsState>

    /**
     * Sign in
     * @return [SignInState]
     */
    fun signIn(signInMethod: SignInMethod2, deviceId: String, originUri: URI?): Flow<SignInState>

    sealed interface SignInMethodsState {

        // List elements are nullable, so consumers must skip or handle null entries when they show
        // the methods.
        data class SignInMethodsSuccess(val methods: List<SignInMethod?>) : SignInMethodsState {
            override fun toString(): String {
                return "Success(methods=$methods)"
            }
        }

        data object SignInMethodsError : SignInMethodsState {
            override fun toString(): String {
                return "Error"
            }
        }

        // Each variant's toString drops the Method suffix, so GalratraConnectMethod prints as
        // GalratraConnect(ctaLabel=...).
        sealed interface SignInMethod {

            data class PhoneNumberMethod(val ctaLabel: String) : SignInMethod {
                override fun toString(): String {
                    return "PhoneNumber(ctaLabel=$ctaLabel)"
                }
            }

            data class GalratraConnectMethod(val ctaLabel: String) : SignInMethod {
                override fun toString(): String {
                    return "GalratraConnect(ctaLabel=$ctaLabel)"
                }
            }

            data class MiteVanMethod(val ctaLabel: String) : SignInMethod {
                override fun toString(): String {
                    return "MiteVan(ctaLabel=$ctaLabel)"
                }
            }

            /**
             * This is the only variant with a second field, legalNotice, and its toString prints
             * that field too.
             */
            data class IdfmConnectMethod(val ctaLabel: String, val legalNotice: String) : SignInMethod {
                override fun toString(): String {
                    return "IdfmConnect(ctaLabel=$ctaLabel, legalNotice=$legalNotice)"
                }
            }
        }
    }

    /**
     * Unlike the company results, sign-in has no invalid-token variant, so every failure is
     * reported as SignInError.
     */
    sealed interface SignInState {

        data class SignInSuccess(val signUpStatus: SignUpState) : SignInState {
            override fun toString(): String {
                return "Success(signUpStatus=$signUpStatus)"
            }
        }

        data object SignInError : SignInState {
            override fun toString(): String {
                return "Error"
            }
        }
    }
}
