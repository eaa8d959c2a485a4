package mitevan

import app.user.UserProviderManager
import com.syleto.squirrel.common.model.User
import io.reactivex.Single
import rx.RxSchedulers

/** The carpool account link of the signed-in user: reads the user, links an account by its access token. */
class MiteVanPresenter(private val userProviderManager: UserProviderManager) {

    fun loadUser(): Single<User> = userProviderManager.fetchCurrentUser()
        .map { it.get() }
        .compose(RxSchedulers.applySingleSchedulers())

    fun linkAccount(accessToken: String): Single<User> = userProviderManager.linkMiteVan(accessToken)
        .compose(RxSchedulers.applySingleSchedulers())
}
