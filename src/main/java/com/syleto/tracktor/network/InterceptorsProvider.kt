/*
 * Process-wide network interceptor list that ApiModule adds to each client.
 */
package com.syleto.tracktor.network

import okhttp3.Interceptor

object InterceptorsProvider {

    var interceptors = emptyList<Interceptor>()
}
