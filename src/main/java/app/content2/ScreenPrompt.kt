/*
 * Lists the prompts the live screen can show as a closed set, so a when over ScreenPrompt must
 * cover each case. Prompts that carry no text are single objects; the others are data classes
 * holding their titles and descriptions.
 */
package app.content2

/** The action the live status asks the live screen to offer. */
sealed interface ScreenPrompt {
    data object RequestMandatoryLocationPermission : ScreenPrompt

    data class RequestOptionalLocationPermission(
        val description: String,
        val primaryCtaTitle: String,
        val secondaryCtaTitle: String,
    ) : ScreenPrompt

    data class DeclarePickup(
        val ctaTitle: String,
        val progressionTitle: String?,
        val description: String,
        val loadingText: String,
    ) : ScreenPrompt

    /**
     * additionalInfo is optional, so a FinishCarpool can carry only its button title.
     */
    data class FinishCarpool(
        val ctaTitle: String,
        val additionalInfo: TextWithRedirection?,
    ) : ScreenPrompt

    data object Unsupported : ScreenPrompt

    data class PhotoCheckDriver(
        val progressionTitle: String,
        val description: String,
        val disclaimer: Disclaimer,
    ) : ScreenPrompt {
        data class Disclaimer(val text: String, val linkText: String, val linkUrl: String)
    }

    data class PhotoCheckPassenger(
        val ctaTitle: String,
        val progressionTitle: String,
        val description: String,
    ) : ScreenPrompt
}
