package com.syleto.squirrelv2.mycarpooler

/** The colour resources of the my-carpoolers screen's background and app bar. */
object BarColors {
    val DEFAULT = R.color.my_carpoolers_background
    val VACATION = R.color.my_carpoolers_background_vacation
    val SHEET = R.color.my_carpoolers_background_sheet
}
