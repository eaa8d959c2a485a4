/*
 * Contract for testing and transforming a nullable AuthInterceptor header.
 */
package header

import interceptor.AuthInterceptor

interface HeaderProcessor {

    fun processHeader(header: AuthInterceptor? ) : AuthInterceptor?

    fun accepts(header: AuthInterceptor?): Boolean
}
