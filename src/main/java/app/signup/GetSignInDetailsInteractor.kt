package app.signup

import app.network3.logConfig
import app.network3.logSevereThrowable
import app.signup.StartLinkInteractor.StartLinkState
import app.user2.SignInMethod as BlaBlaMethod
import app.user2.SignInMethod.MiteVan
import app.user2.SignInMethod.IdfmConnect
import app.user2.SignInMethod.GalratraConnect
import app.user2.SignInMethod.PhoneNumber
import app.user2.SignUpOrigin
import app.user2.SignUpOrigin.GalratraTransfer as GalratraTransferOrigin
import auth.onboarding.SignInRepository
import auth.onboarding.SignInRepository.SignInMethodsState.SignInMethod
import auth.onboarding.SignInRepository.SignInMethodsState.SignInMethodsError
import auth.onboarding.SignInRepository.SignInMethodsState.SignInMethodsSuccess
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Interactor to build the default sign in details state.
 *
 * This use-case will run the [StartLinkInteractor] and the [SignInRepository].
 * The start-link might be a [GalratraTransferOrigin] allowing an automatic
 * [BlaBlaMethod.GalratraConnect] connection.
 * The [SignInRepository] will return the remote definition of the sign in flow.
 *
 * Any failure, including an error reported by the [SignInRepository], results in [SignInState.Error].
 */
public class GetSignInDetailsInteractor(
  private val getStartLinkInteractor: StartLinkInteractor,
  private val signInRepository: SignInRepository
) {

  public sealed interface SignInState {
    /**
     * No automatic connection applies; lists the available sign in methods.
     *
     * @property signInMethods List of [BlaBlaMethod]
     */
    public data class Methods(
      val signInMethods: List<BlaBlaMethod>,
    ) : SignInState

    /**
     * The start-link is a [GalratraTransferOrigin] and [BlaBlaMethod.GalratraConnect] is available.
     * @property signInMethods List of [BlaBlaMethod].
     * @property username The username carried by the start-link
     * @property profilePictureUrl The user profile picture carried by the start-link
     */
    public data class AutoGalratraConnect(
      val signInMethods: List<BlaBlaMethod>,
      val username: String?,
      val profilePictureUrl: String?,
    ) : SignInState

    /**
     * [BlaBlaMethod.MiteVan] is among the available sign in methods.
     */
    public data class AutoMiteVan(
      val signInMethods: List<BlaBlaMethod>,
    ) : SignInState

    public data object Error : SignInState {
      override fun toString(): String = "Error"
    }
  }

  /**
   * Return the sign in default state from the current [StartLinkInteractor].
   */
  public operator fun invoke(): Flow<SignInState> =
    getStartLinkInteractor()
      .onStart {
        logger.logConfig(
          "🔓 Fetching sign in details by combining start-link & sign-in repositories"
        )
      }
      .flatMapLatest { startLinkState ->
        when (startLinkState) {
          is StartLinkState.Error -> buildSignInDetailsFlow(startLinkState.startLink)
          is StartLinkState.Success -> buildSignInDetailsFlow(startLinkState.startLink)
        }
      }
      .catch { cause ->
        logger.logSevereThrowable(cause, "Fail to fetch the sign in details; emitting default response")
        emit(SignInState.Error)
      }

  /**
   * A null start-link queries the repository with a null origin URI.
   */
  private fun buildSignInDetailsFlow(startLink: SignUpOrigin?): Flow<SignInState> =
    signInRepository.observeSignInMethods(startLink?.originUri)
      .onStart { logger.logConfig("🔓 Fetch sign in details with start-link: {0}", startLink) }
      .map { signInState ->
        when (signInState) {
          is SignInMethodsError -> {
            // Fail to fetch remote sign in definition
            throw IllegalStateException("Sign details fetch operation failed")
          }
          is SignInMethodsSuccess -> signInState.toSignInState(startLink as? GalratraTransferOrigin)
        }
      }

  /**
   * Galratra auto-connect takes precedence over BlaBla auto-connect. For example, methods
   * [MiteVan, GalratraConnect] give AutoGalratraConnect with a Galratra transfer start-link and
   * AutoMiteVan without one.
   */
  private fun SignInMethodsSuccess.toSignInState(startLink: GalratraTransferOrigin?): SignInState {
    // Null entries from the repository are dropped. An empty result falls through to Methods with
    // an empty list.
    val signInMethods = methods.mapNotNull { it?.toSignInMethod() }
    return if (startLink != null && signInMethods.any { it is GalratraConnect }) {
      SignInState.AutoGalratraConnect(
        signInMethods = signInMethods,
        username = startLink.firstName,
        profilePictureUrl = startLink.profilePictureUrl
      )
    } else if (signInMethods.any { it is BlaBlaMethod.MiteVan }) {
      SignInState.AutoMiteVan(
        signInMethods = signInMethods
      )
    } else {
      SignInState.Methods(
        signInMethods = signInMethods
      )
    }
  }

  /**
   * The when has no else branch, so every SignInMethod subtype needs a mapping here.
   */
  private fun SignInMethod.toSignInMethod(): BlaBlaMethod =
    when (this) {
      is SignInMethod.MiteVanMethod -> MiteVan(ctaLabel)
      is SignInMethod.GalratraConnectMethod -> GalratraConnect(ctaLabel)
      is SignInMethod.IdfmConnectMethod -> IdfmConnect(ctaLabel, legalNotice)
      is SignInMethod.PhoneNumberMethod -> PhoneNumber(ctaLabel)
    }

  private companion object {

    private val logger: Logger = Logger.getLogger(GetSignInDetailsInteractor::class.java.simpleName)
  }
}
