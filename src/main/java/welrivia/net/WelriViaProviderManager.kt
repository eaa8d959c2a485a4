/*
 * Posts a trip intent through the inherited call helper over the given providers. It maps the
 * backend response to Unit, so callers see only success or failure.
 */
package welrivia.net

import com.syleto.baseapp.data.ProviderManager
import com.syleto.squirrel.common.welrivia.model.WelriVia
import io.reactivex.Single
import javax.inject.Provider

class WelriViaProviderManager(
    providers: List<Provider<out WelriViaProvider>>
) : ProviderManager<WelriViaProvider>(providers) {

    fun sendWelriVia(welriVia: WelriVia): Single<Unit> =
        call {
            it.postWelriVia(welriVia)
        }.map {
            Unit
        }
}
