/*
 * Picks the notice dismiss label: the custom translation of the configured dismiss labels, or the
 * app default label when that translation is empty.
 */
package app.consent

internal object LabelResolver {
    fun resolveLabel(
        configurationRepository: ConfigurationRepository,
        languagesHelper: TranslationManager
    ): String {
        val defaultDismissLabel = configurationRepository.appConfig.app.defaultLabel
        val translationLabel = languagesHelper.translateCustom(configurationRepository.appConfig.notice.buttons.dismissLabels)
        return if (translationLabel.isEmpty()) {
            defaultDismissLabel
        } else {
            translationLabel
        }
    }
}
