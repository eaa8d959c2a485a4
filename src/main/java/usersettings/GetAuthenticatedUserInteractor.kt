/*
 * Turns the user stream from AuthenticatedUserSource into AuthenticatedUserState values. invoke
 * takes the source's flow, drops null users and wraps what is left in AuthenticatedUserFlow. That
 * wrapper copies the fields of each user into a Success. If observeUser or the wrapping throws,
 * invoke returns a flow that emits Failure once and completes instead. runCatching only guards
 * building the flow, so exceptions raised later during collection reach the collector.
 */
package usersettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import app.paymentmethod.authstate.AuthenticatedUserSource
import app.paymentmethod.authstate.AuthenticatedUserSource.AuthenticatedUser

class GetAuthenticatedUserInteractor(
    private val authenticatedUserRepository: AuthenticatedUserSource
) {

    @Suppress("TooGenericExceptionCaught")
    operator fun invoke(): Flow<AuthenticatedUserState> = runCatching {
        // While the source reports null, collectors receive nothing rather than a state.
        authenticatedUserRepository.observeUser().filterNotNull()
            .let(::AuthenticatedUserFlow)
    }.getOrElse { flowOf(AuthenticatedUserState.Failure) }

    class AuthenticatedUserFlow(
        private val flow: Flow<AuthenticatedUser>
    ) : Flow<AuthenticatedUserState.Success> {

        /**
         * Each collect starts a new collection of the wrapped flow and emits one Success per
         * non-null user, in arrival order.
         */
        override suspend fun collect(collector: FlowCollector<AuthenticatedUserState.Success>) {
            flow.collect { user ->
                collector.emit(
                    AuthenticatedUserState.Success(
                        firstName = user.firstName,
                        age = user.age,
                        photoLocation = user.photoLocation,
                        isTelbeLor = user.isTelbeLor,
                        isIdentityVerified = user.isIdentityVerified
                    )
                )
            }
        }
    }

    sealed interface AuthenticatedUserState {

        object Failure : AuthenticatedUserState

        @Suppress("LongParameterList")
        data class Success(
            val firstName: String,
            val age: Int,
            val photoLocation: String?,
            val isTelbeLor: Boolean,
            val isIdentityVerified: Boolean
        ) : AuthenticatedUserState
    }
}
