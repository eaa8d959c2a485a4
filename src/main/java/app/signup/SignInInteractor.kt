/*
 * Turns a chosen sign-in method into a stream of sign-in results. The start-link stream is
 * observed, and each state it emits starts a repository sign-in that carries that start link's
 * origin URI. Repository states are mapped one at a time by a custom Flow wrapper. Errors become a
 * plain error result; successes go through the sign-up status processor and become either a
 * sign-up step or an authenticated result that keeps the origin URI.
 */
package app.signup

import app.network3.logConfig
import app.signup.StartLinkInteractor.StartLinkState
import app.user2.HomeState
import app.user2.SignInMethod2 as SignInMethod
import app.user2.SignUpOrigin
import app.user2.SignUpStep
import auth.onboarding.SignInRepository
import auth.onboarding.SignInRepository.SignInState
import java.net.URI
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart

class SignInInteractor(
    private val repository: SignInRepository,
    private val startLinkInteractor: StartLinkInteractor,
    private val deviceId: String,
    private val processSignUpStatusInteractor: ProcessSignUpStatusInteractor
) {

    companion object {
        private val logger: Logger = Logger.getLogger(SignInInteractor::class.java.simpleName)
    }

    sealed interface SignInResult {
        data class SignUpNecessary(val nextStep: SignUpStep) : SignInResult
        data class Authenticated(val nextFlow: HomeState, val originURI: URI?) : SignInResult
        data object Error : SignInResult
    }

    /**
     * flatMapLatest cancels the running sign-in whenever the start-link stream emits again, so
     * only the newest start link drives results. The Error branch also signs in, using whatever
     * start link that error state carries.
     */
    fun signIn(signInSelectedMethod: SignInMethod): Flow<SignInResult> =
        startLinkInteractor()
            .flatMapLatest { startLinkState ->
                when (startLinkState) {
                    is StartLinkState.Error -> buildSignInFlow(signInSelectedMethod, startLinkState.startLink)
                    is StartLinkState.Success ->
                        buildSignInFlow(signInSelectedMethod, startLinkState.startLink)
                }
            }

    /**
     * Collecting this flow collects the upstream through a mapping collector, so nothing runs
     * until a downstream collector subscribes.
     */
    private class SignInFlow(
        private val upstream: Flow<SignInState>,
        private val interactor: SignInInteractor,
        private val startLink: SignUpOrigin?
    ) : Flow<SignInResult> {
        override suspend fun collect(collector: FlowCollector<SignInResult>) {
            upstream.collect(SignInFlowCollector(collector, interactor, startLink))
        }

        private class SignInFlowCollector(
            private val collector: FlowCollector<SignInResult>,
            private val interactor: SignInInteractor,
            private val startLink: SignUpOrigin?
        ) : FlowCollector<SignInState> {
            /**
             * Each state is mapped and emitted in order. Because the processor call runs inside
             * emit, the next upstream state waits until this result has been emitted downstream.
             */
            override suspend fun emit(value: SignInState) {
                val result = when (value) {
                    is SignInState.SignInError -> SignInResult.Error
                    is SignInState.SignInSuccess -> {
                        interactor.processSignUpStatusInteractor(value.signUpStatus)
                            .let { interactor.toSignInResult(it, startLink?.originUri) }
                    }
                }
                collector.emit(result)
            }
        }
    }

    /**
     * onStart logs the method and start link each time collection begins, before any repository
     * state arrives.
     */
    private fun buildSignInFlow(
        method: SignInMethod,
        startLink: SignUpOrigin?
    ): Flow<SignInResult> =
        repository.signIn(method, deviceId, startLink?.originUri)
            .onStart {
                logger.logConfig(
                    "\uD83D\uDD13 Signing in with method {0} & start-link {1}",
                    method,
                    startLink
                )
            }.let { SignInFlow(it, this, startLink) }

    /**
     * Maps each processor outcome one-to-one. Only Authenticated keeps the origin URI;
     * SignUpNecessary drops it.
     */
    private fun toSignInResult(
        processResult: ProcessSignUpStatusInteractor.ProcessResult,
        originURI: URI?
    ): SignInResult =
        when (processResult) {
            is ProcessSignUpStatusInteractor.ProcessResult.SignUpNecessary ->
                SignInResult.SignUpNecessary(processResult.nextStep)

            is ProcessSignUpStatusInteractor.ProcessResult.Authenticated ->
                SignInResult.Authenticated(processResult.nextFlow, originURI)
        }
}
