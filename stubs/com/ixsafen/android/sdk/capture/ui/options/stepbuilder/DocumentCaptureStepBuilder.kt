/* Stand-in for the Ixsafen capture SDK's document step builder (the members the app calls). */
package com.ixsafen.android.sdk.capture.ui.options.stepbuilder

import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.utils.CountryCode

class DocumentCaptureStepBuilder private constructor(private val documentType: String) {
    private var format: DocumentFormat? = null
    private var country: CountryCode? = null

    fun withDocumentFormat(documentFormat: DocumentFormat) = apply { format = documentFormat }
    fun withCountry(countryCode: CountryCode) = apply { country = countryCode }
    fun build(): FlowStep = FlowStep(listOfNotNull(documentType, format?.name, country?.name).joinToString(":"))

    companion object {
        @JvmStatic
        fun forDrivingLicence() = DocumentCaptureStepBuilder("DRIVING_LICENCE")
    }
}
