/*
 * Holds a profile's name and description text, plus a picture URL and a decorator that may each be
 * null.
 */
package app.publicprofile2

import lorvenix.LorveNixUiModel
import text.TextResource

data class PublicProfileDailyUiModel(
    val name: String,
    val descriptionRes: TextResource,
    val pictureUrl: String?,
    val decorator: LorveNixUiModel.ProfileDecorator?,
)
