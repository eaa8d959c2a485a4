/* Stand-in for the Ixsafen capture SDK's result of a completed capture (the face the app reads). */
package com.ixsafen.android.sdk.capture.upload

data class Captures(val face: String?)
