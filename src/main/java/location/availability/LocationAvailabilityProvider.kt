/*
 * Defines a source that reports location availability as a single Rx result.
 */
package location.availability

import com.syleto.location.model.LocationAvailabilityResult
import io.reactivex.Single

interface LocationAvailabilityProvider {
    fun getLocationAvailability(): Single<LocationAvailabilityResult>
}
