/*
 * Builds the VehicleDetailsApi implementation from a configured Retrofit instance.
 */
package vehicledetails2

import retrofit2.Retrofit

object VehicleDetailsApiFactory {
    fun create9(retrofit: Retrofit) : VehicleDetailsApi{
        return retrofit.create(VehicleDetailsApi::class.java)
    }

}
