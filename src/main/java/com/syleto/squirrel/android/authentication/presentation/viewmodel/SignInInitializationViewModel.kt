package com.syleto.squirrel.android.authentication.presentation.viewmodel

import F6.GetSignInDetailsInteractor
import F6.GetSignInDetailsInteractor.State
import F6.SetStartLinkUseCase
import G6.SignInMethod
import N6.MiteVan
import Q6.ButtonStyle
import Rq.Timber
import S6.LegalNotice
import S6.SignInInitializationViewState
import S6.SignInMethodItem
import U6.AuthenticationTracker
import V6.SignInMethodAction
import X7.toStartLink
import androidx.core.os.toStateFlow
import text.StringResource
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ap.launch
import dp.MutableSharedFlow
import dp.MutableStateFlow
import dp.SharedFlow
import dp.catch
import dp.combine
import dp.filterNotNull
import dp.update
import q8.StringResources

/**
 * Builds the sign-in screen state from the sign-in details, the auto-connect result and any Galratra
 * cancellation, and emits legal notice clicks as one-off events.
 */
class SignInInitializationViewModel(
    getSignInDetailsInteractor: GetSignInDetailsInteractor,
    private val setStartLinkUseCase: SetStartLinkUseCase,
    private val tracker: AuthenticationTracker,
) : ViewModel() {

    // region Internal states (auth/Galratra)

    private val authState: MutableStateFlow<AuthState?> = MutableStateFlow(null) // Default value: unknown (initializing)
    /**
     * Starts as Enabled and only onCancelGalratraConnect changes it, to Canceled; nothing here sets
     * it back.
     */
    private val galratraState: MutableStateFlow<GalratraState> = MutableStateFlow(GalratraState.Enabled) // Default value: enabled

    // endregion

    // region States (from Sign in details & the rest of the internal states: both domain & presentation)

    val state = combine(
        authState.filterNotNull(),
        galratraState,
        getSignInDetailsInteractor.execute()
    ) { authState, galratraRejectionState, signInDetailsState ->
        when (signInDetailsState) {
            is State.Loading -> SignInInitializationViewState.Loading
            is State.Failed -> error("Sign in details interactor failed")
            is State.Methods -> when (authState) {
                // User doesn't have an active session => display the sign in methods
                is AuthState.Unauthenticated -> methodsViewState(signInDetailsState.methods)
                // Authenticated user => display the authenticated account
                is AuthState.Authenticated -> authenticatedViewState(authState)
            }
            is State.GalratraLinked -> when (galratraRejectionState) {
                // Galratra connect not canceled => display the matched Galratra account
                is GalratraState.Enabled -> galratraViewState(signInDetailsState)
                // Galratra connect canceled => display the sign in methods
                is GalratraState.Canceled -> methodsViewState(signInDetailsState.methods)
            }
            is State.OtherMethods -> methodsViewState(signInDetailsState.methods)
        }
    }
        .catch {
            // State.Failed throws inside combine, so it ends up here too. After this Error
            // emission the flow is finished, and later auth or Galratra changes no longer update the
            // screen.
            Timber.Forest.b(it, "🔓 Error while initializing the sign in screen")
            emit(SignInInitializationViewState.Error(StringResources.sign_in_initialization_error))
        }.toStateFlow(viewModelScope, null)

    // endregion

    // region Events

    private val legalNoticeEvents: MutableSharedFlow<LegalNotice> = MutableSharedFlow()
    val events: SharedFlow<LegalNotice>
        get() = legalNoticeEvents

    // endregion

    // region States logic: supporting methods

    private fun linkedLabel(methods: List<SignInMethod>): String? =
        methods.filterIsInstance<SignInMethod.Linked>().firstOrNull()?.accountName

    /**
     * Any Disabled method switches to the hint that also carries the disabled reason, and
     * methodsViewState then sets openUrl to true.
     */
    private fun labelFor(methods: List<SignInMethod>) = if (hasDisabled(methods)) DISABLED_HINT else DEFAULT_HINT

    private fun hasDisabled(methods: List<SignInMethod>) = methods.any { it is SignInMethod.Disabled }

    // endregion

    // region States builder: UI-layer dedicated view states

    private fun authenticatedViewState(authenticated: AuthState.Authenticated) =
        SignInInitializationViewState.Authenticated(
            title = StringResource(StringResources.sign_in_authenticated_title, authenticated.username),
            avatarSrc = authenticated.profilePictureUrl,
            hint = DEFAULT_HINT,
            onSeeLegalNoticeClick = LegalNoticeClick(LegalNotice(openUrl = false))
        )

    /**
     * A null Galratra username gives an empty name in the title rather than failing.
     */
    private fun galratraViewState(galratra: State.GalratraLinked) =
        SignInInitializationViewState.Galratra(
            title = StringResource(StringResources.sign_in_galratra_title, galratra.username.orEmpty()),
            avatarSrc = galratra.profilePictureUrl,
            hint = GALRATRA_HINT,
            onSeeLegalNoticeClick = LegalNoticeClick(LegalNotice(openUrl = true))
        )

    private var trackedMethods: List<SignInMethod>? = null

    private fun methodsViewState(methods: List<SignInMethod>) = SignInInitializationViewState.Methods(
        title = StringResource(StringResources.sign_in_methods_title),
        methods = methods.map {
            // A side effect inside the state builder: the Linked method is tracked as shown only
            // when the methods differ from the last tracked ones, not on every rebuild.
            if (methods != trackedMethods) trackMethod(method = it)
            it.toMethodItem()
        }.also { trackedMethods = methods },
        usernameHint = linkedLabel(methods),
        legalNoticeHint = labelFor(methods),
        onSeeLegalNoticeClick = LegalNoticeClick(LegalNotice(openUrl = hasDisabled(methods)))
    )

    private fun SignInMethod.toMethodItem(): SignInMethodItem = when (this) {
        is SignInMethod.Primary -> SignInMethodItem(
            label = label,
            style = ButtonStyle.PRIMARY,
            action = SignInMethodAction(this)
        )

        is SignInMethod.Linked -> SignInMethodItem(
            label = label,
            style = ButtonStyle.LINKED,
            action = SignInMethodAction(this)
        )

        is SignInMethod.Secondary -> SignInMethodItem(
            label = label,
            style = ButtonStyle.SECONDARY,
            action = SignInMethodAction(this)
        )

        is SignInMethod.Disabled -> SignInMethodItem(
            label = label,
            style = ButtonStyle.DISABLED,
            action = SignInMethodAction(this)
        )
    }

    /**
     * Only Linked methods are tracked. The other branches keep the when exhaustive, so a new
     * SignInMethod subtype fails to compile until it is handled here.
     */
    private fun trackMethod(method: SignInMethod) = when (method) {
        is SignInMethod.Linked -> tracker.trackLinkedMethodShown()
        is SignInMethod.Primary, is SignInMethod.Disabled -> Unit
        is SignInMethod.Secondary -> Unit
    }

    // endregion

    // region Actions

    // Auto-authentication

    /**
     * **Picked** when received the Linked/Unlinked/Cancelled result
     * coming from MiteVan.
     */
    fun onMiteVanResult(result: MiteVan.Result) {
        Timber.Forest.a("🔓 Auto-MiteVan result: %s", result)
        // Any result replaces the current state, so a later result overrides an earlier one. The
        // first result also releases the state, because filterNotNull holds back the combined
        // state until authState is set.
        authState.update {
            when (result) {
                is MiteVan.Result.Unlinked, is MiteVan.Result.Cancelled -> AuthState.Unauthenticated
                is MiteVan.Result.Linked -> AuthState.Authenticated(
                    username = result.username,
                    profilePictureUrl = result.profilePictureUrl
                )
            }
        }
    }

    /**
     * **Picked** when received an intent.
     * See [SetStartLinkUseCase]
     */
    fun onIntentReceived(intent: Intent) {
        // An intent without data passes null to the use case.
        setStartLinkUseCase.execute(intent.data?.toStartLink())
    }

    /**
     * Switches the UI to the sign in methods state.
     */
    fun onCancelMiteVan() {
        Timber.Forest.a("🔓 Cancel auto-linked App-MiteVan operation => switching to the sign in methods")
        // Also releases the state if no MiteVan result has arrived yet.
        authState.update { AuthState.Unauthenticated }
    }

    // Galratra

    /**
     * Switches the UI to the sign in methods state.
     */
    fun onCancelGalratraConnect() {
        Timber.Forest.a("🔓 Cancel auto-GalratraConnect operation => switching to the sign in methods")
        galratraState.update { GalratraState.Canceled }
    }

    // Auth methods

    inner class LegalNoticeClick(private val clickedLegalNotice: LegalNotice) : () -> Unit {
        fun onClick() {
            onLegalNoticeAccess(clickedLegalNotice)
        }

        /**
         * Lets the view state hold this as a plain () -> Unit while keeping the value equality
         * below.
         */
        override fun invoke() {
            onClick()
        }

        /**
         * Equality depends only on the notice, so two view states rebuilt from the same notice
         * compare equal instead of differing by handler identity.
         */
        override fun equals(other: Any?): Boolean = other is LegalNoticeClick
                && other.clickedLegalNotice == clickedLegalNotice

        override fun hashCode() = clickedLegalNotice.hashCode()
    }

    /**
     * **Picked** when clicking on the legal notice.
     */
    fun onLegalNoticeAccess(legalNotice: LegalNotice) {
        // legalNoticeEvents has no replay, so a click emitted while nothing collects events is
        // lost.
        viewModelScope.launch {
            Timber.Forest.a("🔓 Click on the (entire) legal notice: %s", legalNotice)
            legalNoticeEvents.emit(legalNotice)
        }
    }

    //endregion

    companion object {

        // region Authentication state flow (local)

        private sealed interface AuthState {
            /**
             * Being sealed, these states let the when in state stay exhaustive without an else
             * branch.
             */
            data object Unauthenticated : AuthState
            data class Authenticated(val username: String, val profilePictureUrl: String?) : AuthState
        }

        private sealed interface GalratraState {
            data object Canceled : GalratraState
            data object Enabled : GalratraState
        }

        // endregion

        // region Legal notice hints

        private val DEFAULT_HINT = StringResource(
            StringResources.sign_in_legal_notice_hint,
            StringResources.sign_in_legal_notice_label,
            StringResources.sign_in_legal_notice_later,
            StringResources.sign_in_legal_notice_link
        )

        private val DISABLED_HINT = StringResource(
            StringResources.sign_in_legal_notice_hint_disabled,
            StringResources.sign_in_legal_notice_label,
            StringResources.sign_in_legal_notice_later,
            StringResources.sign_in_legal_notice_link,
            StringResources.sign_in_legal_notice_disabled_reason
        )

        /**
         * The arguments fill the hint's placeholders in order, and here the disabled reason comes
         * second, unlike in DISABLED_HINT.
         */
        private val GALRATRA_HINT = StringResource(
            StringResources.sign_in_legal_notice_hint_galratra,
            StringResources.sign_in_legal_notice_disabled_reason,
            StringResources.sign_in_legal_notice_label,
            StringResources.sign_in_legal_notice_later,
            StringResources.sign_in_legal_notice_link
        )

        // endregion
    }
}
