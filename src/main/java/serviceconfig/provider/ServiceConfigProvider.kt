/*
 * Declares the source that fetchServiceConfig asks for a ServiceConfigResponse.
 */
package serviceconfig.provider

import com.syleto.baseapp.data.Provider
import com.syleto.squirrel.base.data.serviceconfig.data.ServiceConfigResponse
import io.reactivex.Single

interface ServiceConfigProvider : Provider {
    val serviceConfig: Single<ServiceConfigResponse>
}
