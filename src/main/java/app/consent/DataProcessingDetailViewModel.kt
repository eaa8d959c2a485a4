/*
 * Supplies a detail screen with the name, description and legal text of one selected data
 * processing item, along with close and privacy labels and a logo provider taken from the injected
 * collaborators.
 */
package app.consent

import androidx.lifecycle.ViewModel

internal open class DataProcessingDetailViewModel(
    private val configurationRepository: ConfigurationRepository,
    private val eventsRepository: EventDispatcher,
    private val logoProvider: LogoProvider,
    private var languagesHelper: TranslationManager
) : ViewModel() {

    /**
     * Must be assigned before any getter that reads it, because reading an unset lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var selectedItem: DataProcessing

    protected fun getLanguagesHelper(): TranslationManager = languagesHelper

    fun getCloseLabel() = languagesHelper.getText("close")

    fun getPrivacyLabel() = LabelResolver.resolveLabel(configurationRepository, languagesHelper)

    fun getLogoProvider() = logoProvider

    fun getName2(): String {
        return selectedItem.name
    }

    fun getDescription2(): String {
        return selectedItem.description
    }

    fun getDescriptionLegal2(): String {
        val descriptionLegal = selectedItem.descriptionLegal
        return descriptionLegal.parseMarkdownLists()
    }
}
