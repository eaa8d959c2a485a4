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
     * Only the folded format sets a test tag suffix; the card option has none.
     */
    private val documentTypes = listOf(
        DrivingLicenceDocumentFormatUiModel(
            documentFormat = "FOLDED",
            testTagSuffix = "FR",
            startIcon = ResourceIds.paperIcon,
            title = R.string.ixsafen_doc_capture_prompt_button_paper
        ),
        DrivingLicenceDocumentFormatUiModel(
            documentFormat = "CARD",
            testTagSuffix = null,
            startIcon = ResourceIds.cardIcon,
            title = R.string.ixsafen_doc_capture_prompt_button_card
        )
    )

    /**
     * Starting from the same list means options holds both entries immediately and never changes
     * afterwards.
     */
    val options = flowOf(
        documentTypes
    ).stateInDefault(viewModelScope, documentTypes)

}
