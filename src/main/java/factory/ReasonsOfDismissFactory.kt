package factory

import bralanex.viewmodel.ReasonsOfDismissTripRequestViewModel
import com.syleto.squirrelv2.bralanex.data.ReasonsOfDismissTripRequestInit
import javax.inject.Provider

/**
 * Creates the view model of the reasons-of-dismiss dialog that matches its init data: one creator
 * per kind of dismissal, keyed by the init data's class, as the app's graph provides them.
 */
class ReasonsOfDismissFactory(
    private val creators: Map<Class<out ReasonsOfDismissTripRequestInit>, (ReasonsOfDismissTripRequestInit) -> ReasonsOfDismissTripRequestViewModel>,
) {
    fun create(init: ReasonsOfDismissTripRequestInit): Provider<ReasonsOfDismissTripRequestViewModel> =
        Provider { creators.getValue(init.javaClass)(init) }
}
