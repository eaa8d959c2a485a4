/*
 * Creates an Ixsafen client from a context through IxsafenFactory and returns the factory's
 * client.
 */
package app.ixsafen

import android.content.Context
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.IxsafenFactory

internal object IxsafenProvider {

    fun createClient(context: Context): Ixsafen {
        return IxsafenFactory.create(context).client
    }
}
