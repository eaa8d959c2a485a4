/*
 * Holds the latest service config for synchronous reads and in a BehaviorSubject, both starting
 * from ServiceConfig.createDefault() until updateServiceConfig replaces them.
 */
package serviceconfig.provider

import com.syleto.squirrel.base.data.serviceconfig.data.ServiceConfig
import io.reactivex.subjects.BehaviorSubject

class ServiceConfigRepository {

    private val serviceConfigSubject = BehaviorSubject.createDefault(ServiceConfig.createDefault())

    var currentConfig: ServiceConfig = ServiceConfig.createDefault()
        private set

    fun updateServiceConfig(serviceConfig: ServiceConfig) {
        currentConfig = serviceConfig
        serviceConfigSubject.onNext(serviceConfig)
    }
}
