package app.network.error

import com.syleto.baseapp.data.DataSource
import com.syleto.baseapp.data.Provider
import io.reactivex.Observable
import io.reactivex.Single
import session.UserTokenRepository

/**
 * Base of the Rx net providers: [service] is the Retrofit service, and each call waits for a
 * usable user token (refreshed through [userTokenNetProvider] when the stored one expired) before
 * it is subscribed.
 */
abstract class BasePresenter<S>(
    private val userTokenNetProvider: UserTokenRepository,
    protected val service: S,
) : Provider {

    override fun dataSource(): DataSource = DataSource.NETWORK

    protected fun <T : Any> callWithRetry(call: Single<T>): Single<T> =
        userTokenNetProvider.refreshUserToken().andThen(call)

    protected fun <T : Any> callWithRetry(call: Observable<T>): Single<T> =
        callWithRetry(call.singleOrError())

    protected fun getApi(): S = service
}
