/* Stand-in for the Ixsafen capture SDK's step of a capture flow. */
package com.ixsafen.android.sdk.capture.ui.options

open class FlowStep(val name: String)
