package core.shared.app.domain.user

import app.user.UserProviderManager
import com.syleto.squirrel.common.model.UserState
import kotlinx.coroutines.rx2.await

/** The signed-in user's state (commute, vacation mode, payment), fetched through the user provider. */
class GetUserStateUseCase(private val userProviderManager: UserProviderManager) {
    suspend fun execute(): UserState = userProviderManager.getUserStateOnce().await()
}
