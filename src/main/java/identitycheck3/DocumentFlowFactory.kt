/*
 * Turns a document type id plus an optional format id and country code into the capture steps for
 * that document. createFlow asks the DocumentTypeResolver to resolve the id: an unsupported result
 * becomes Unsupported, and a supported one has its format and country strings matched to enum
 * values and passed to buildSteps. buildSteps picks a builder for each document type, and
 * buildStep applies the optional format and country to that builder, building it again without
 * them if anything throws.
 */
package identitycheck3

import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder.FaceCaptureStepBuilder
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.BaseDocumentCaptureScreenStepBuilder
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureWithCountryCodeScreenStepBuilder
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureWithGenericDocumentStepBuilder
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentFormatSelection
import com.ixsafen.android.sdk.capture.utils.CountryCode
import logging.Logger

class DocumentFlowFactory(
    private val documentTypeProvider: DocumentTypeResolver,
) {

    /**
     * Outcome of createFlow: Success holds the resolved type with its steps in order, while
     * Unsupported carries no data.
     */
    sealed interface DocumentFlowResult {
        data class Success(
            val documentType: DocumentType,
            val flowSteps: List<FlowStep>,
        ) : DocumentFlowResult

        object Unsupported : DocumentFlowResult
    }

    /**
     * Format and country ids are matched against enum constant names by exact, case-sensitive
     * equality. An id that is null or matches no constant becomes null, and that option is then
     * simply not applied rather than failing the flow.
     */
    fun createFlow(
        documentTypeId: String,
        documentFormatId: String?,
        countryCode: String?
    ): DocumentFlowResult =
        when (val result = documentTypeProvider.resolveDocumentType(documentTypeId)) {
            is DocumentTypeResolver.DocumentTypeResult.SupportedDocumentType -> DocumentFlowResult.Success(
                documentType = result.type,

                flowSteps = buildSteps(
                    documentType = result.type,
                    documentFormat = documentFormatId?.let { id ->
                        DocumentFormat.values().find { it.name == id }
                    },
                    countryCode = countryCode?.let { id ->
                        CountryCode.values().find { it.name == id }
                    }
                )
            )

            is DocumentTypeResolver.DocumentTypeResult.UnsupportedDocumentType -> DocumentFlowResult.Unsupported
        }

    /**
     * Each type yields one document capture step, except driving licence, which appends a face
     * photo step with its intro shown, so the list holds one or two steps.
     */
    private fun buildSteps(
        documentType: DocumentType,
        documentFormat: DocumentFormat?,
        countryCode: CountryCode?
    ): List<FlowStep> = when (documentType) {
        DocumentType.PASSPORT ->
            listOf(buildStep(DocumentCaptureStepBuilder::forPassport, documentFormat, countryCode))

        DocumentType.NATIONAL_IDENTITY_CARD ->
            listOf(buildStep(DocumentCaptureStepBuilder::forNationalIdentity, documentFormat, countryCode))

        DocumentType.DRIVING_LICENCE ->
            listOf(
                buildStep(DocumentCaptureStepBuilder::forDrivingLicence, documentFormat, countryCode),
                // Driving licence capture is followed by a face photo capture step
                FaceCaptureStepBuilder.forPhoto()
                    .withIntro(true)
                    .build()
            )

        DocumentType.RESIDENCE_PERMIT ->
            listOf(buildStep(DocumentCaptureStepBuilder::forResidencePermit, documentFormat, countryCode))

        DocumentType.VISA ->
            listOf(buildStep(DocumentCaptureStepBuilder::forVisa, documentFormat, countryCode))

        DocumentType.WORK_PERMIT ->
            listOf(buildStep(DocumentCaptureStepBuilder::forWorkPermit, documentFormat, countryCode))

        // Fallback to generic document capture if document type is generic or unknown
        DocumentType.GENERIC, DocumentType.UNKNOWN ->
            listOf(buildStep(DocumentCaptureStepBuilder::forGenericDocument, documentFormat, countryCode))
    }

    /**
     * The builder arrives as a function reference rather than an instance so it can be called
     * twice: once for the configured attempt and once more for an unconfigured fallback.
     */
    @Suppress("SwallowedException", "TooGenericExceptionCaught")
    private fun buildStep(
        stepBuilder: () -> BaseDocumentCaptureScreenStepBuilder,
        documentFormat: DocumentFormat?,
        countryCode: CountryCode?
    ): FlowStep = runCatching {
        stepBuilder().let { builder ->

            if (documentFormat != null && builder is DocumentFormatSelection) {
                builder.withDocumentFormat(documentFormat)
            }

            if (countryCode != null) {
                // The two builder types are checked separately because each declares its own
                // withCountry; a builder of neither type ignores the country.
                if (builder is DocumentCaptureWithCountryCodeScreenStepBuilder) {
                    builder.withCountry(countryCode)
                } else if (builder is DocumentCaptureWithGenericDocumentStepBuilder) {
                    builder.withCountry(countryCode)
                }
            }

            builder.build()
        }
    }.onFailure { failure: Throwable ->
        Logger.e(
            failure,
            "🆔 Failed to build the document capture flow steps with builder %s ; document format %s & country %s",
            stepBuilder, documentFormat, countryCode
        )
    }.getOrElse {
        // The fallback uses a fresh builder with no format or country applied, and it is not
        // wrapped in runCatching, so an exception thrown here reaches the caller of createFlow.
        stepBuilder().build()
    }
}
