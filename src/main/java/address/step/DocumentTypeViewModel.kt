/*
 * Offers a fixed choice of two driving-licence document formats, folded paper and card, each with
 * its own icon and label resource, as a state flow scoped to the view model.
 */
package address.step

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding.DrivingLicenceDocumentFormatUiModel
import app.ui.snackbar.ResourceIds
import com.ixsafen.android.sdk.capture.R
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.flowOf

internal class DocumentTypeViewModel : ViewModel() {

    /**
     * Only the folded format sets a country; the card option has none.
     */
    private val documentTypes = listOf(
        DrivingLicenceDocumentFormatUiModel(
            documentFormatId = "FOLDED",
            country = "FR",
            iconResId = ResourceIds.paperIcon,
            labelResId = R.string.ixsafen_doc_capture_prompt_button_paper
        ),
        DrivingLicenceDocumentFormatUiModel(
            documentFormatId = "CARD",
            country = null,
            iconResId = ResourceIds.cardIcon,
            labelResId = R.string.ixsafen_doc_capture_prompt_button_card
        )
    )

    /**
     * The list is both the single emission of flowOf and the value passed as the second argument,
     * so collectors get the same two options for the view model's whole life.
     */
    val options = flowOf(
        documentTypes
    ).stateInDefault(viewModelScope, documentTypes)

}
