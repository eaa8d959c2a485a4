/*
 * Takes the first user state emitted and returns it as a Single; a stream that completes empty
 * gives an error instead.
 */
package home.action

import app.user.UserProviderManager
import com.syleto.squirrel.common.model.User
import io.reactivex.Single

class GetCurrentUser(private val userProviderManager: UserProviderManager) {

    operator fun invoke(): Single<User> = userProviderManager.observeUserState()
        .take(1)
        .singleOrError()
}
