package com.syleto.squirrel.common.pushnotification

import io.reactivex.Single

interface TokenProvider {
    /**
     * The token arrives wrapped in a Single, not as a plain String.
     */
    fun getToken(): Single<String>
}
