/*
 * Turns the user provider's stream of authenticated users into a stream of first-name-and-age
 * results. invoke wraps the provider's flow in a hand-written Flow, and collecting that flow
 * collects the upstream. Nothing runs until collection starts.
 */
package user.profile.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import user.profile.UserProvider

/**
 * Retrieves information of the authenticated user on demand.
 *
 * @param authenticatedUserRepository repository to query for authenticated user session
 */
class GetAuthenticatedUserInfoInteractor(private val authenticatedUserRepository: UserProvider) {

  data class Result(
    val firstName: String,
    val age: Int
  )

  operator fun invoke(): Flow<Result> =
    UserInfoFlow(authenticatedUserRepository.observeUsers())

  private class UserInfoFlow(private val flow: Flow<UserProvider.AuthenticatedUser>) : Flow<Result> {

    override suspend fun collect(collector: FlowCollector<Result>) =
      flow.collect(UserInfoCollector(collector))

    private class UserInfoCollector(private val collector: FlowCollector<Result>) : FlowCollector<UserProvider.AuthenticatedUser> {
      // Each upstream user yields exactly one Result, which is emitted directly to the downstream
      // collector.
      override suspend fun emit(value: UserProvider.AuthenticatedUser) =
        collector.emit(Result(value.firstName, value.age))

    }

  }
}
