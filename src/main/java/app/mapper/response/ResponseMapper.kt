package app.mapper.response

import app.carpool4.ApiPreferenceItem
import app.carpool4.CarpoolCategory
import preferences.CarpoolPreferenceForm
import app.carpool4.CarpoolPreferenceItem
import app.carpool4.CarpoolPreferenceStatus
import app.carpool4.TortaLioData
import carpool.CarpoolItemResponse
import carpool.CarpoolPreferenceCategoryType
import carpool.CarpoolPreferenceFormResponse
import carpool.TortaLioResponse
import carpool.CarpoolProposal
import carpool.CarpoolStatus

class ResponseMapper {

  /**
   * The when has no else branch, so a new CarpoolPreferenceCategoryType value will not compile
   * until it is mapped here. UNSUPPORTED passes through unchanged.
   */
  private fun CarpoolPreferenceCategoryType.map(): CarpoolCategory {
    return when (this) {
      CarpoolPreferenceCategoryType.ANIMALS -> CarpoolCategory.ANIMALS
      CarpoolPreferenceCategoryType.MUSIC -> CarpoolCategory.MUSIC
      CarpoolPreferenceCategoryType.SMOKING -> CarpoolCategory.SMOKING
      CarpoolPreferenceCategoryType.TALKING -> CarpoolCategory.TALKING
      CarpoolPreferenceCategoryType.UNSUPPORTED -> CarpoolCategory.UNSUPPORTED
    }
  }

  private fun CarpoolPreferenceFormResponse.map(): CarpoolPreferenceForm {
    return CarpoolPreferenceForm(
      title = title,
      proposals = proposals.map { proposal -> proposal.map() }
    )
  }

  /**
   * A missing status maps to a null selectedStatus, not to a default value.
   */
  private fun CarpoolItemResponse.map(): CarpoolPreferenceItem {
    return CarpoolPreferenceItem(
      category = category.map(),
      selectedStatus = status?.map(),
      title = title,
      description = description,
      form = form.map()
    )
  }

  private fun CarpoolProposal.map(): ApiPreferenceItem {
    return ApiPreferenceItem(id = id, status = status.map())
  }

  /**
   * The when has no else branch, so a new CarpoolStatus value will not compile until it is mapped
   * here.
   */
  private fun CarpoolStatus.map(): CarpoolPreferenceStatus {
    return when (this) {
      CarpoolStatus.NO -> CarpoolPreferenceStatus.NO
      CarpoolStatus.OK -> CarpoolPreferenceStatus.OK
      CarpoolStatus.PARTIAL -> CarpoolPreferenceStatus.PARTIAL
      CarpoolStatus.UNSUPPORTED -> CarpoolPreferenceStatus.UNSUPPORTED
    }
  }

  /**
   * Item order from the response is kept.
   */
  fun map(response: TortaLioResponse): TortaLioData {
    return TortaLioData(
      title = response.title,
      items = response.items.map { it.map() }
    )
  }
}
