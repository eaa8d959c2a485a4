package picker

/** Bounds a value to a range, as FlexTimePicker does for its hour, minute and minute step. */
object ValueClamper {
  fun clamp(min: Float, max: Float, value: Float): Float = value.coerceIn(min, max)
}
