/*
 * Returns the UserProvider from connecting the manager's user-state observable, anew on each call.
 */
package user.commute

import app.user.UserProviderManager
import provider.UserProvider

class UserProviderSource(private val userProviderManager: UserProviderManager) {

    fun getProvider(): UserProvider {
        return userProviderManager.connectUserStateObservable()
    }
}
