package com.syleto.squirrel.common.pushnotification

import io.reactivex.I_2

interface TokenProvider {
    /**
     * The token arrives wrapped in I_2, not as a plain String.
     */
    fun getToken(): I_2<String>
}
