package app.consent

class AdditionalDataLabel(
    configurationRepository: ConfigurationRepository,
    eventsRepository: EventsRepository,
    logoProvider: LogoProvider,
    languagesHelper: TranslationManager
) : DataProcessingDetailViewModel(configurationRepository, eventsRepository, logoProvider, languagesHelper) {

    /**
     * Translated label for additional data processing
     */
    val additionalDataProcessingLabel: String
        get() = languagesHelper.getTranslation("additional_data_processing")

}
