package com.syleto.tracktor.network.error

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Custom call adapter factory that attaches an ErrorHandler object
 * on all observables and completables returned by api requests
 */
class RetrofitErrorAdapterFactory : CallAdapter.Factory() {

    companion object {

        fun create() : RetrofitErrorAdapterFactory {
            return RetrofitErrorAdapterFactory()
        }
    }

    private val factory = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *> {
        // The !! throws if the Rx factory cannot adapt this return type, instead of letting
        // Retrofit try another factory.
        return RxJava2CallAdapter(factory.get(returnType, annotations, retrofit)!!)
    }

    private class RxJava2CallAdapter<T>(private val callAdapter: CallAdapter<T, *>) : CallAdapter<T, Any> {

        override fun adapt(call: Call<T>): Any {
            // The wrapped adapter's result is an Observable, or a Completable (the push), whose
            // errors ErrorHandler maps through an Observable.
            val adapted = callAdapter.adapt(call)
            if (adapted is Completable) {
                return adapted.toObservable<Any>().onErrorResumeNext(ErrorHandler()).ignoreElements()
            }
            return (adapted as Observable<Any>)
                    .onErrorResumeNext(ErrorHandler())
        }

        /**
         * Keeps the wrapped adapter's response type, so the body is converted the same way.
         */
        override fun responseType(): Type = callAdapter.responseType()
    }
}
