/*
 * Wraps the asynchronous Firebase messaging token lookup in an RxJava Single, so callers always
 * get a value and never an error.
 */
package com.syleto.squirrel.common.pushnotification

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single
import logging.Logger

class FirebaseTokenProvider : TokenProvider {
    /**
     * Single.create runs this block again for each subscriber, so every subscription starts a new
     * token request.
     */
    override fun getToken(): Single<String> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                emitter.onSuccess(token)
            }
            .addOnFailureListener { exception ->
                Logger.error(exception, "Failed to fetch Firebase messaging token")
                // Fall back to an empty token instead of failing the stream
                emitter.onSuccess("")
            }
    }
}
