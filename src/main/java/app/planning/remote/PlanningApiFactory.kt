/*
 * Builds the PlanningApi implementation from an already configured Retrofit instance.
 */
package app.planning.remote

import retrofit2.Retrofit

internal object PlanningApiFactory {
    fun createApi(retrofit: Retrofit): PlanningApi {
        return retrofit.create(PlanningApi::class.java)
    }
}
