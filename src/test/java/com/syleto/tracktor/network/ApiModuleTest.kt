/*
 * Builds the Tracktor API through ApiModule's own providers, over an OkHttp client whose
 * interceptor answers every request with a 503. The push's blockingGet result is then read as a
 * TracktorError carrying that code.
 */
package com.syleto.tracktor.network

import com.syleto.tracktor.model.Params
import com.syleto.tracktor.model.TracktorData
import com.syleto.tracktor.network.error.TracktorError
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Tracktor API's push, as ApiModule builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiModuleTest {

    @Test
    fun aPushTheServerRefusesFailsWithATracktorError() {
        // The interceptor answers without calling chain.proceed, so the localhost base URL is
        // never contacted. The empty body with a null media type is enough for a failed response.
        val refusingClient = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(503).message("Unavailable").body("".toResponseBody(null)).build()
        }.build()
        val module = ApiModule()
        val api = module.provideTracktorApi(module.provideTracktorRetrofit("http://localhost/", refusingClient))
        // Only the Params shape matters here: userId may be null and the event list empty.
        val params = Params(sessionStamp = 1L, deviceId = "device", userId = null, events = emptyList(),
            sentAtClientLocal = "", osVersion = "15", platformName = "phone", deviceBrand = "brand", deviceModel = "model")

        val error = api.push(TracktorData.params(params).build()).blockingGet()

        assertEquals(503, (error as? TracktorError)?.errorCode)
    }
}
