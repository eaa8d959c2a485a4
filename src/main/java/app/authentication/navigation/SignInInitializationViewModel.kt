/*
 * Builds the sign-in screen's single UI state by combining three inputs: the auto sign-in outcome,
 * a cancel toggle for the partner connect flow, and the sign-in details stream. It also relays
 * legal-notice clicks as one-shot events. Callers drive it through onAutoConnectResult,
 * onCancelAutoLink and onCancelPartnerConnect, which write the private authState and toggleState
 * flows that the combine in initializationState reads. The combine emits nothing until authState
 * has been set at least once, because nulls are filtered out. The methods-list state remembers the
 * list it last tracked, so banner tracking fires once per distinct list.
 */
package app.authentication.navigation

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tracking.AuthTracker
import app.mitevan.auth.UserInfoContract
import app.ids2.AttrIds
import app.ids2.ViewIds
import app.quickstart.common.ExtraResourceIds
import app.signin.LegalNoticeInfoUiModel
import app.signin.SignInMethodUiModel
import app.signin.SignInUiState
import app.signup.GetSignInDetailsInteractor
import app.signup.GetSignInDetailsInteractor.SignInState.AutoMiteVan as AutoConnectState
import app.signup.GetSignInDetailsInteractor.SignInState.Error as ErrorState
import app.signup.GetSignInDetailsInteractor.SignInState.Methods as MethodsState
import app.signup.GetSignInDetailsInteractor.SignInState.AutoGalratraConnect as PartnerConnectState
import app.signup.StartLinkInteractor2
import app.user2.SignInMethod
import logging.Logger2
import text.TextResource2
import androidx.core.os.stateInDefault
import androidx.core.os.toJavaUriOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** Initialize the states of the sign-in screen's components. */
internal class SignInInitializationViewModel(
    getSignInDetailsInteractor: GetSignInDetailsInteractor,
    private val setStartLinkUseCase: StartLinkInteractor2,
    private val tracker: AuthTracker
) : ViewModel() {

    /** Expose the whole state of the sign-in screen. */
    fun initialize(): StateFlow<SignInUiState> = initializationState

    /** Set the auto-sign in result to know if there is an ongoing auto sign in. */
    fun onAutoConnectResult(result: UserInfoContract.Result) {
        Logger2.info("🔓 Auto-AcmeSignOn result: %s", result)
        // Success maps to Authenticated with the display name and picture URL; every other result
        // counts as unauthenticated, which makes an AutoConnect sign-in state fall back to the
        // methods list.
        authState.value = when (result) {
            is UserInfoContract.Result.Success -> AuthState.Authenticated(
                result.displayName,
                result.profilePictureUrl,
            )
            // Empty and PermissionDenied.
            else -> AuthState.Unauthenticated
        }
    }

    /** Handle the incoming Intent to find the appropriate start link. */
    fun handleDeepLink(intent: Intent) {
        // intent.data is null when the intent carries no Uri, and setStartLink then receives null.
        val data = intent.data
        setStartLinkUseCase.setStartLink(data?.toJavaUriOrNull())
    }

    /** Cancel the ongoing auto-link operation and switch to the methods list with this app. */
    fun onCancelAutoLink() {
        Logger2.info("🔓 Cancel auto-linked App-AcmeSignOn operation => switching to the sign in methods")
        // Setting Unauthenticated also releases the combine if no auto-connect result had arrived
        // yet, because authState is then no longer null.
        authState.value = AuthState.Unauthenticated
    }

    /** Cancel the ongoing partner connect operation and switch to the sign-in methods list. */
    fun onCancelPartnerConnect() {
        Logger2.info("🔓 Cancel auto-GlobexSignOn operation => switching to the sign in methods")
        // Only the PartnerConnect branch reads toggleState, and nothing in this class sets it back
        // to Enabled, so after a cancel that branch keeps showing the methods list.
        toggleState.value = ToggleState.Canceled
    }

    /** Event triggered by a click on a legal notice in the sign-in screen. */
    val events: SharedFlow<LegalNoticeInfoUiModel>
        get() = mutableEvents

    /** Emit a legal notice event. */
    fun emitLegalNotice(legalNoticeInfo: LegalNoticeInfoUiModel) {
        // The emit is launched in viewModelScope so click handlers can call this without
        // suspending; the shared flow has no replay, so a notice emitted while nothing collects
        // events is not delivered later.
        viewModelScope.launch {
            Logger2.info("🔓 Click on the (entire) legal notice: %s", legalNoticeInfo)
            mutableEvents.emit(legalNoticeInfo)
        }
    }

    /**
     * Null means no auto sign-in outcome yet; filterNotNull below keeps combine from emitting
     * until onAutoConnectResult or onCancelAutoLink has run.
     */
    private val authState = MutableStateFlow<AuthState?>(null)
    private val toggleState = MutableStateFlow<ToggleState>(ToggleState.Enabled)
    /**
     * Last list passed to toListState, null before the first one; it is compared by list equality,
     * so an equal new list instance does not track again.
     */
    private var trackedMethods: List<SignInMethod>? = null

    /**
     * combine re-runs whenever any of the three flows emits, using the latest value of each; the
     * sign-in details state picks which input matters: auth for AutoConnect, toggle for
     * PartnerConnect, neither for Methods.
     */
    val initializationState = combine(
        authState.filterNotNull(),
        toggleState,
        getSignInDetailsInteractor.invoke()
    ) { auth, toggle, signInState ->
        when (signInState) {
            is ErrorState -> error("Sign in details interactor failed")
            is AutoConnectState -> when (auth) {
                is AuthState.Authenticated -> toAuthenticatedState(auth)
                is AuthState.Unauthenticated -> toListState(signInState.signInMethods)
            }
            is PartnerConnectState -> when (toggle) {
                is ToggleState.Enabled -> toEnabledState(signInState)
                is ToggleState.Canceled -> toListState(signInState.signInMethods)
            }
            is MethodsState -> toListState(signInState.signInMethods)
        }
    }.catch { e ->
        Logger2.error(e, "🔓 Error while initializing the sign in screen")
        // An ErrorState reaches here through error(), as does any exception from the interactor
        // flow; once catch emits the error screen the upstream has ended, so later auth or toggle
        // changes produce no new state.
        emit(SignInUiState.Error(ExtraResourceIds.initializationError))
    }.stateInDefault(
        viewModelScope,
        SignInUiState.Progress,
    )

    /**
     * Used for the auto sign-in case, with the default legal notice and a false click flag.
     */
    private fun toAuthenticatedState(state: AuthState.Authenticated) =
        SignInUiState.AutoMiteVan(
            title = TextResource2(ExtraResourceIds.autoConnectTitle, state.username),
            profilePictureUrl = state.profilePictureUrl,
            legalNotice = defaultLabels,
            legalNoticeClickAction = LegalNoticeClickHandler(LegalNoticeInfoUiModel(false)),
        )

    /**
     * A null username becomes an empty string in the title; this state uses the alternate labels
     * and a true click flag.
     */
    private fun toEnabledState(
        state: PartnerConnectState
    ) = SignInUiState.AutoGalratraConnect(
        title = TextResource2(
            ExtraResourceIds.partnerConnectTitle,
            state.username.orEmpty()
        ),
        profilePictureUrl = state.profilePictureUrl,
        legalNotice = alternateDefaultLabels,
        legalNoticeClickAction = LegalNoticeClickHandler(LegalNoticeInfoUiModel(true)),
    )

    private fun toListState(signInMethods: List<SignInMethod>): SignInUiState.Methods {
        return SignInUiState.Methods(
            title = TextResource2(ExtraResourceIds.methodsTitle),
            methods = signInMethods.map {
                // The banner is tracked only when the methods differ from the last tracked ones,
                // not on every rebuild of the list state.
                if (signInMethods != trackedMethods) trackItem(it)
                // Example: a first call with [MiteVan, IdfmConnect] finds trackedMethods null, so
                // trackBannerDisplayed fires once for the banner entry; a later rebuild with an
                // equal list fires nothing.
                it.toListItem()
            }.also { trackedMethods = signInMethods },
            partnerLegalNotice = findFirstBannerText(signInMethods),
            legalNotice = selectLabels(signInMethods),
            legalNoticeClickAction = LegalNoticeClickHandler(LegalNoticeInfoUiModel(isSpecial(signInMethods))),
        )
    }

    /**
     * Only the first banner's (IDFM Connect's) legal notice is used, and the result is null when the
     * list has no banner.
     */
    private fun findFirstBannerText(signInMethods: List<SignInMethod>) =
        signInMethods.filterIsInstance<SignInMethod.IdfmConnect>().firstOrNull()?.legalNotice

    /**
     * isSpecial decides both this and the click flag, so labels and flag always agree; for
     * example, [PhoneNumber, GalratraConnect] gives specialLabels with flag true, while [MiteVan]
     * gives defaultLabels with flag false.
     */
    private fun selectLabels(signInMethods: List<SignInMethod>) =
        if (isSpecial(signInMethods)) {
            specialLabels
        } else {
            defaultLabels
        }

    /**
     * A single Partner (GalratraConnect) entry switches both the privacy labels and the legal-notice flag.
     */
    private fun isSpecial(signInMethods: List<SignInMethod>) =
        signInMethods.any { it is SignInMethod.GalratraConnect }

    /**
     * The when has no else branch, so a new SignInMethod subtype needs a branch here before this
     * compiles; the branches differ only in view id and attribute id.
     */
    private fun SignInMethod.toListItem(): SignInMethodUiModel {
        return when (this) {
            is SignInMethod.MiteVan -> SignInMethodUiModel(ViewIds.primaryMethod, label, AttrIds.primaryMethod, SignInMethodClickHandlerInvoker(this))
            is SignInMethod.IdfmConnect -> SignInMethodUiModel(ViewIds.bannerMethod, label, AttrIds.bannerMethod, SignInMethodClickHandlerInvoker(this))
            is SignInMethod.PhoneNumber -> SignInMethodUiModel(ViewIds.secondaryMethod, label, AttrIds.secondaryMethod, SignInMethodClickHandlerInvoker(this))
            is SignInMethod.GalratraConnect -> SignInMethodUiModel(ViewIds.partnerMethod, label, AttrIds.partnerMethod, SignInMethodClickHandlerInvoker(this))
        }
    }

    private fun trackItem(method: SignInMethod) {
        // Only the banner method is tracked; other entries are ignored.
        if (method is SignInMethod.IdfmConnect) tracker.trackBannerDisplayed()
    }

    private val mutableEvents = MutableSharedFlow<LegalNoticeInfoUiModel>()

    private sealed interface AuthState {
        data object Unauthenticated : AuthState
        data class Authenticated(val username: String, val profilePictureUrl: String?) : AuthState
    }

    private sealed interface ToggleState {
        data object Canceled : ToggleState
        data object Enabled : ToggleState
    }

    /**
     * Implements () -> Unit so it can serve as a click callback; equality on the notice alone
     * makes two handlers built for the same flag equal, whereas separate lambdas would not be.
     */
    inner class LegalNoticeClickHandler(
        private val legalNotice: LegalNoticeInfoUiModel
    ) : () -> Unit {
        override fun invoke() {
            emitLegalNotice(legalNotice)
        }

        override fun equals(other: Any?): Boolean {
            return other is LegalNoticeClickHandler &&
                    legalNotice == other.legalNotice
        }

        override fun hashCode(): Int {
            return legalNotice.hashCode()
        }
    }

    companion object {
        /**
         * Used for method lists that contain a partner entry; its last argument is
         * partnerLegalNoticeArg.
         */
        private val specialLabels =
            TextResource2(
                ExtraResourceIds.partnerMethodLegalNotice,
                ExtraResourceIds.legalNoticeFirstArg,
                ExtraResourceIds.legalNoticeSecondArg,
                ExtraResourceIds.legalNoticeThirdArg,
                ExtraResourceIds.partnerLegalNoticeArg,
            )
        private val defaultLabels =
            TextResource2(
                ExtraResourceIds.defaultLegalNotice,
                ExtraResourceIds.legalNoticeFirstArg,
                ExtraResourceIds.legalNoticeSecondArg,
                ExtraResourceIds.legalNoticeThirdArg,
            )
        /**
         * Takes the same arguments as specialLabels under a different string id, but with
         * partnerLegalNoticeArg first.
         */
        private val alternateDefaultLabels =
            TextResource2(
                ExtraResourceIds.partnerConnectLegalNotice,
                ExtraResourceIds.partnerLegalNoticeArg,
                ExtraResourceIds.legalNoticeFirstArg,
                ExtraResourceIds.legalNoticeSecondArg,
                ExtraResourceIds.legalNoticeThirdArg,
            )
    }

}
