/* Stand-in for the Ixsafen capture SDK's factory of its client (the members the app calls). */
package com.ixsafen.android.sdk.capture

import android.content.Context

class IxsafenFactory private constructor(val client: Ixsafen) {
    companion object {
        /** A factory whose client starts the capture screen and reads its result. */
        @JvmStatic
        fun create(context: Context) = IxsafenFactory(Ixsafen())
    }
}
