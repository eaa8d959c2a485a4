/*
 * Adds to the data processing detail view model a label that is looked up again through the
 * translation manager on every read, under the additional_data_processing key.
 */
package app.consent

internal class AdditionalDataLabel(
    configurationRepository: ConfigurationRepository,
    eventsRepository: EventDispatcher,
    logoProvider: LogoProvider,
    languagesHelper: TranslationManager
) : DataProcessingDetailViewModel(configurationRepository, eventsRepository, logoProvider, languagesHelper) {

    /**
     * Translated label for additional data processing
     */
    val additionalDataProcessingLabel: String
        get() = getLanguagesHelper().getText("additional_data_processing")

}
