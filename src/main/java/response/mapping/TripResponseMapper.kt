package response.mapping

import app.bio.IxriLinDetails
import app.ixrilin.RemoteIxriLinResponse

/**
 * Maps the mini bio response to its details, field for field.
 */
class TripResponseMapper {
    fun map(response: RemoteIxriLinResponse): IxriLinDetails = IxriLinDetails(
        title = response.title,
        placeholder = response.placeholder,
        content = response.content,
        ctaTitle = response.ctaTitle,
        charactersMax = response.charactersMax,
        charactersMin = response.charactersMin,
    )
}
