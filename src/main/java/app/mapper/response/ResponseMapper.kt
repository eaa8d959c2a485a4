/*
 * Turns a remote carpool preferences response into the app's data model by walking it top down:
 * the public map converts each preference item, each item converts its category, optional status
 * and form, and each form converts its proposals. Every step is a private extension function named
 * map, chosen by receiver type, so the public map is the only entry point. The class holds no
 * state, so one instance can serve repeated calls.
 */
package app.mapper.response

import app.carpool4.ApiPreferenceItem
import app.carpool4.CarpoolCategory
import app.carpool4.CarpoolPreferenceFormData as CarpoolPreferenceForm
import app.carpool4.CarpoolPreferenceItemData as CarpoolPreferenceItem
import app.carpool4.CarpoolPreferenceStatus
import app.carpool4.TortaLioData
import carpool.RemoteCarpoolPreferenceItem as CarpoolItemResponse
import carpool.CarpoolPreferenceCategoryType
import carpool.CarpoolPreferenceForm as CarpoolPreferenceFormResponse
import carpool.RemoteTortaLioResponse as TortaLioResponse
import carpool.RemoteCarpoolPreferenceProposal as CarpoolProposal
import carpool.RemoteCarpoolPreferenceStatus as CarpoolStatus

class ResponseMapper {

  /**
   * The when is an expression over an enum, so it must be exhaustive; a new remote constant stops
   * compilation until it gets a mapping here.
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
   * A missing status maps to a null status, not to a default value.
   */
  private fun CarpoolItemResponse.map(): CarpoolPreferenceItem {
    return CarpoolPreferenceItem(
      category = category.map(),
      status = status?.map(),
      title = title,
      description = description,
      form = form.map()
    )
  }

  /**
   * The proposal's description, not a title, fills the title field.
   */
  private fun CarpoolProposal.map(): ApiPreferenceItem {
    return ApiPreferenceItem(title = description, status = type.map())
  }

  private fun CarpoolStatus.map(): CarpoolPreferenceStatus {
    return when (this) {
      CarpoolStatus.NO -> CarpoolPreferenceStatus.NO
      CarpoolStatus.OK -> CarpoolPreferenceStatus.OK
      CarpoolStatus.PARTIAL -> CarpoolPreferenceStatus.PARTIAL
      CarpoolStatus.UNSUPPORTED -> CarpoolPreferenceStatus.UNSUPPORTED
    }
  }

  fun map(response: TortaLioResponse): TortaLioData {
    return TortaLioData(
      title = response.title,
      preferences = response.preferences.map { it.map() }
    )
  }
}
