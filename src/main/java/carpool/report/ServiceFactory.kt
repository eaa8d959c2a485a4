package carpool.report

import retrofit2.Retrofit

object ServiceFactory {
    /**
     * Retrofit builds the SyviTraApi implementation from the interface's annotations. Each
     * call returns a new proxy.
     */
    fun createService(retrofit: Retrofit): SyviTraApi {
        return retrofit.create(SyviTraApi::class.java)
    }
}
