/*
 * Callback contract for the code that reacts to a picked option, with a second method that also
 * carries an arrival address and travel mode.
 */
package com.syleto.squirrel.common.ui

import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.model.TravelMode

public interface OnSubOptionSelectedListener {
  public abstract fun onOptionSelected(option: Option)

  public abstract fun onSubOptionSelected(
    option: Option,
    arrivalAddress: Address,
    travelMode: TravelMode,
  )
}
