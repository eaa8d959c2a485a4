/*
 * Wraps the Rx availability lookup as a suspend call, so a coroutine can invoke it like a
 * function.
 */
package location.availability

import com.syleto.location.model.LocationAvailabilityResult
import kotlinx.coroutines.rx2.await

class CheckLocationAvailability(private val locationAvailabilityChecker: LocationAvailabilityProvider) {
    /**
     * await suspends until the Single emits, and rethrows its error if the Single fails.
     */
    suspend operator fun invoke(): LocationAvailabilityResult = locationAvailabilityChecker.getLocationAvailability().await()
}
