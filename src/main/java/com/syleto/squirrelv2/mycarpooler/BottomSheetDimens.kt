package com.syleto.squirrelv2.mycarpooler

/** The dimension resources of the my-carpoolers screen's bottom sheet. */
object BottomSheetDimens {
    /** What the sheet's peek height leaves of the screen below the action bar. */
    val PEEK_HEIGHT = R.dimen.my_carpoolers_sheet_offset
}
