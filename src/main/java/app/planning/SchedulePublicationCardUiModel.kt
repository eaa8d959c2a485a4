/*
 * Bundles an image resource id, title and description text, a ButtonUiModel.Secondary and a
 * no-argument click callback into one value.
 */
package app.planning

import app.ui.button.ButtonUiModel

data class SchedulePublicationCardUiModel(val imageResId: Int,
                                          val title: String,
                                          val description: String,
                                          val buttonUiModel: ButtonUiModel.Secondary,
                                          val onClick: () -> Unit)
