/* Stand-in for the Ixsafen capture SDK's document step builders (the members the app calls): a builder per
 * document type; the country-code builders also take a document format, the generic one a country. */
package com.ixsafen.android.sdk.capture.ui.options.stepbuilder

import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.utils.CountryCode

/** A document capture step of one document type. */
open class BaseDocumentCaptureScreenStepBuilder internal constructor(private val documentType: String) {
    protected open fun options(): List<String> = emptyList()
    fun build(): FlowStep = FlowStep((listOf(documentType) + options()).joinToString(":"))
}

/** A builder that takes the captured document's format. */
interface DocumentFormatSelection {
    fun withDocumentFormat(documentFormat: DocumentFormat): BaseDocumentCaptureScreenStepBuilder
}

class DocumentCaptureWithCountryCodeScreenStepBuilder internal constructor(documentType: String) :
    BaseDocumentCaptureScreenStepBuilder(documentType), DocumentFormatSelection {
    private var format: DocumentFormat? = null
    private var country: CountryCode? = null

    override fun withDocumentFormat(documentFormat: DocumentFormat) = apply { format = documentFormat }
    fun withCountry(countryCode: CountryCode) = apply { country = countryCode }
    override fun options() = listOfNotNull(format?.name, country?.name)
}

class DocumentCaptureWithGenericDocumentStepBuilder internal constructor() : BaseDocumentCaptureScreenStepBuilder("GENERIC") {
    private var country: CountryCode? = null

    fun withCountry(countryCode: CountryCode) = apply { country = countryCode }
    override fun options() = listOfNotNull(country?.name)
}

object DocumentCaptureStepBuilder {
    @JvmStatic fun forPassport() = BaseDocumentCaptureScreenStepBuilder("PASSPORT")
    @JvmStatic fun forNationalIdentity() = DocumentCaptureWithCountryCodeScreenStepBuilder("NATIONAL_IDENTITY_CARD")
    @JvmStatic fun forDrivingLicence() = DocumentCaptureWithCountryCodeScreenStepBuilder("DRIVING_LICENCE")
    @JvmStatic fun forResidencePermit() = DocumentCaptureWithCountryCodeScreenStepBuilder("RESIDENCE_PERMIT")
    @JvmStatic fun forVisa() = DocumentCaptureWithCountryCodeScreenStepBuilder("VISA")
    @JvmStatic fun forWorkPermit() = DocumentCaptureWithCountryCodeScreenStepBuilder("WORK_PERMIT")
    @JvmStatic fun forGenericDocument() = DocumentCaptureWithGenericDocumentStepBuilder()
}
