/*
 * Wraps an autocomplete reply, a JSON object whose companies array decodes into suggestion
 * entries.
 */
package api.talvenor.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemoteCompanyAutocompleteResponse")
data class RemoteCompanyAutocompleteResponse(val companies: List<RemoteCompanySuggestion>)
