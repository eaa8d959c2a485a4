/*
 * Keeps the confirm and dismiss button bodies as lambdas built once with the object, so every
 * dialog hands the same instances to its TextButtons.
 */
package app.design.inputdate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.quickstart.common.ExtraResourceIds

/**
 * Button contents shared by every date picker dialog.
 */
internal object DatePickerDialogSingletons {
  /**
   * Label text is read from string resources each time the button composes.
   */
  val confirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(ExtraResourceIds.confirmButtonText))
  }

  val dismissButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(ExtraResourceIds.dismissButtonText))
  }
}
