package app.design.inputdate

import androidx.compose.runtime.Composable

/**
 * Contents shared by every date input.
 */
internal object PixarInputDateSingletons {
  /**
   * Every date input reuses these single lambda instances.
   */
  val placeHolder: @Composable () -> Unit = {
    PlaceHolder()
  }

  val trailingIcon: @Composable () -> Unit = {
    TrailingIcon()
  }
}
