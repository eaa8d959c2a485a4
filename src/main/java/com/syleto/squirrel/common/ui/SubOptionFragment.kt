/*
 * Shows an option group as a bottom sheet and reports the tapped option to a listener. A caller
 * builds it through newInstance, which stores the group, address and travel mode as parcelable
 * arguments. onAttach resolves the listener and reads those arguments back, and onViewCreated then
 * renders one row per option from the stored group. Tapping a row notifies the listener and closes
 * the sheet.
 */
package com.syleto.squirrel.common.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.isAndroid13OrNewer
import com.syleto.squirrel.common.CommonViewIds
import com.syleto.squirrel.common.LayoutIds
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.model.OptionGroup
import com.syleto.squirrel.common.model.TravelMode
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

public class SubOptionFragment : BottomSheetDialogFragment() {

  /**
   * Set in onAttach, which runs before onViewCreated reads it; any read before that throws because
   * the lateinit property has no value yet.
   */
  private lateinit var subGroup: OptionGroup

  private var listener: OnSubOptionSelectedListener? = null

  private var arrivalAddress: Address? = null

  private var travelMode: TravelMode? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(LayoutIds.fragment_option, container, false)
  }

  /**
   * Closes the sheet whenever the fragment pauses, so it is not left showing once the user leaves
   * the screen.
   */
  override fun onPause() {
    dismiss()
    super.onPause()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    val titleView = view.requireViewById<TextView>(CommonViewIds.groupTitleViewId)
    titleView.text = getString(subGroup.groupTitle)

    val optionsContainer = view.requireViewById<ViewGroup>(CommonViewIds.optionsContainerId)
    // Adds one inflated row per option in list order; an empty group leaves the container empty.
    subGroup.options.forEach { option ->
      val optionLayout =
        layoutInflater.inflate(LayoutIds.option, optionsContainer, false) as ViewGroup
      val optionTitleView = optionLayout.requireViewById<TextView>(CommonViewIds.titleViewId)
      optionTitleView.text = getString(option.titleRes())
      optionLayout.setOnClickListener { onOptionClicked(option) }
      optionsContainer.addView(optionLayout)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val arguments = arguments
    // A listener given through setListener before attach is kept; otherwise the parent fragment
    // wins over the host activity, and having neither throws.
    if (listener == null) {
      listener = when {
        parentFragment is OnSubOptionSelectedListener -> parentFragment as OnSubOptionSelectedListener
        context is OnSubOptionSelectedListener -> context
        else -> {
          throw IllegalStateException("Activity or parent fragment must implement OnSubOptionSelectedListener")
        }
      }
    }
    // The arguments must carry the group key; the !! after the lookup also throws if the stored
    // value is null or not an OptionGroup.
    if (arguments == null || !arguments.containsKey(KEY_OPTIONS)) {
      throw IllegalStateException("An OptionGroup object is missing from the arguments")
    }
    // The class-typed getter is used on Android 13 and newer, while older releases use the
    // deprecated untyped getter with a safe cast, which gives null on a type mismatch.
    subGroup = if (isAndroid13OrNewer) {
      arguments.getParcelable(KEY_OPTIONS, OptionGroup::class.java)
    } else {
      @Suppress("DEPRECATION")
      arguments.getParcelable<Parcelable>(KEY_OPTIONS) as? OptionGroup
    }!!

    // newInstance always writes this key, even for a null address, so the check only fails for
    // arguments built another way; the value itself may still be null.
    if (!arguments.containsKey(EXTRA_ADDRESS)) {
      throw IllegalStateException("Arrival address object is missing from the arguments")
    }
    arrivalAddress = if (isAndroid13OrNewer) {
      arguments.getParcelable(EXTRA_ADDRESS, Address::class.java)
    } else {
      @Suppress("DEPRECATION")
      arguments.getParcelable<Parcelable>(EXTRA_ADDRESS) as? Address
    }
    if (!arguments.containsKey(EXTRA_TRAVEL_MODE)) {
      throw IllegalStateException("Travel mode object is missing from the arguments")
    }
    travelMode = if (isAndroid13OrNewer) {
      arguments.getParcelable(EXTRA_TRAVEL_MODE, TravelMode::class.java)
    } else {
      @Suppress("DEPRECATION")
      arguments.getParcelable<Parcelable>(EXTRA_TRAVEL_MODE) as? TravelMode
    }
  }

  /**
   * With both address and mode present the listener gets onSubOptionSelected first and then
   * onOptionSelected, otherwise only onOptionSelected; either way the sheet then closes.
   */
  private fun onOptionClicked(option: Option) {
    val address = arrivalAddress
    val mode = travelMode
    if (address != null && mode != null) {
      listener!!.onSubOptionSelected(option, address, mode)
    }
    listener!!.onOptionSelected(option)
    dismiss()
  }

  /**
   * Called before attach, this listener replaces the parent or activity lookup in onAttach; called
   * later, it replaces the listener already resolved.
   */
  public fun setListener(listener: OnSubOptionSelectedListener?) {
    this.listener = listener
  }

  public companion object {

    public const val KEY_OPTIONS: String = "key_options"

    public const val EXTRA_ADDRESS: String = "extra_address"

    public const val EXTRA_TRAVEL_MODE: String = "extra_travel_mode"

    public fun newInstance(
      subGroup: OptionGroup,
      arrivalAddress: Address? = null,
      travelMode: TravelMode? = null,
    ): SubOptionFragment {
      val fragment = SubOptionFragment()
      val bundle = Bundle()
      bundle.putParcelable(KEY_OPTIONS, subGroup)
      bundle.putParcelable(EXTRA_ADDRESS, arrivalAddress)
      bundle.putParcelable(EXTRA_TRAVEL_MODE, travelMode)
      fragment.arguments = bundle
      return fragment
    }
  }
}
