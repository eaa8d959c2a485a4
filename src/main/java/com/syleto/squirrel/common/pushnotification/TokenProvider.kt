package com.syleto.squirrel.common.pushnotification

import io.reactivex.Single

interface TokenProvider {
    /**
     * The token arrives wrapped in I_2, not as a plain String.
     */
    fun getToken(): Single<String>
}
