/* Stand-in for the Ixsafen capture SDK's error of a failed capture. */
package com.ixsafen.android.sdk.capture.errors

class IxsafenException(message: String?) : Exception(message)
