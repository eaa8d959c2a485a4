package picker

/** Default style attribute of FlexTimePicker: none, its spinners take the theme's look. */
object TimePickerDefaults {
  const val styleAttr = 0
}
