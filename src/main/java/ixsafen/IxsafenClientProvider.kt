/*
 * Builds an Ixsafen client from a Context through IxsafenFactory.
 */
package ixsafen

import android.content.Context
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.IxsafenFactory

internal object IxsafenClientProvider {
    
    fun createIxsafen(context: Context): Ixsafen {
        return IxsafenFactory.create(context).client
    }
}
