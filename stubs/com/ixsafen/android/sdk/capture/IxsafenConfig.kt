/* Stand-in for the Ixsafen capture SDK's configuration and its builder (the members the app calls). */
package com.ixsafen.android.sdk.capture

import android.content.Context
import com.ixsafen.android.sdk.capture.model.NFCOptions
import com.ixsafen.android.sdk.capture.ui.options.FlowStep

class IxsafenConfig private constructor(
    val sdkToken: String,
    val steps: List<FlowStep>,
    val nfcOptions: NFCOptions,
    val theme: IxsafenTheme,
    val documentTypes: List<DocumentType>,
) {
    class Builder internal constructor(private val context: Context) {
        private var sdkToken: String? = null
        private var steps: List<FlowStep> = emptyList()
        private var nfcOptions: NFCOptions = NFCOptions.Disabled
        private var theme: IxsafenTheme = IxsafenTheme.LIGHT
        private var documentTypes: List<DocumentType> = emptyList()

        fun withSDKToken(token: String) = apply { sdkToken = token }
        fun withCustomFlow(vararg flowSteps: FlowStep) = apply { steps = flowSteps.toList() }
        fun withNFC(options: NFCOptions) = apply { nfcOptions = options }
        fun withTheme(theme: IxsafenTheme) = apply { this.theme = theme }
        fun withAllowedDocumentTypes(types: List<DocumentType>) = apply { documentTypes = types }
        fun build() = IxsafenConfig(checkNotNull(sdkToken) { "An SDK token is required" }, steps, nfcOptions, theme, documentTypes)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }
}
