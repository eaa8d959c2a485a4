/*
 * Builds the networking stack in steps. A base URL and an OkHttp client carrying the registered
 * network interceptors feed a Retrofit instance, which backs the TracktorApi proxy. Retrofit uses
 * a Gson converter and an error-mapping call adapter. The provide methods keep no state, so
 * callers pass each result into the next.
 */
package com.syleto.tracktor.network

import com.syleto.tracktor.model.Event
import com.syleto.tracktor.network.error.RetrofitErrorAdapterFactory
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiModule {

    fun provideBaseUrl(): String {
        return "https://t.example"
    }

    fun provideOkhttpClient(): OkHttpClient {
        val okhttpClientBuilder = OkHttpClient().newBuilder()

        // Read once here, so interceptors must be set on InterceptorsProvider before this runs;
        // later reassignments don't reach an already built client.
        val interceptors = InterceptorsProvider.interceptors
        interceptors.forEach(okhttpClientBuilder::addNetworkInterceptor)

        return okhttpClientBuilder.build()
    }

    fun provideTracktorRetrofit(baseUrl: String, okHttpClient: OkHttpClient): Retrofit {
        // Property names go out snake_case, so sessionStamp is written as session_stamp; Event
        // values are serialized by EventTypeAdapter.
        val gsonBuilder = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Event::class.java, EventTypeAdapter())

        // Retrofit uses the first call adapter factory that accepts a return type, so the
        // error-mapping factory goes before the plain Rx one.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .addCallAdapterFactory(RetrofitErrorAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    fun provideTracktorApi(retrofit: Retrofit): TracktorApi = retrofit.create(TracktorApi::class.java)
}
