/*
 * Bottom sheet that offers leave-now, change-time and a cancel-style action for a trip, reports
 * the choice to its target fragment and then closes. newInstance packs the button text and the
 * allowed actions into arguments. onCreate reads them back, and onViewCreated shows only the rows
 * those values enable. The host must set a target fragment that implements
 * BottomSheetItemClickListener before the sheet attaches.
 */
package app.dravolio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.dravolio.databinding.SummaryBinding
import androidx.core.os.isAndroid13OrNewer
import com.syleto.squirrel.common.model.TripSummaryActionsEnum
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TripSummaryActionsSheet :
    BottomSheetDialogFragment(),
    View.OnClickListener {

    private lateinit var binding: SummaryBinding
    private lateinit var bottomSheetItemClickListener: BottomSheetItemClickListener
    private var actionButtonText: String? = null
    private lateinit var actionsList: List<TripSummaryActionsEnum>

    interface BottomSheetItemClickListener {
        fun onChangeTimeClicked()
        fun onCancelTripClicked()
        fun onLeaveNowClicked()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching throws RuntimeException unless the target fragment implements the listener;
        // the activity and parent fragment are not checked.
        bottomSheetItemClickListener = if (targetFragment is BottomSheetItemClickListener) {
            targetFragment as BottomSheetItemClickListener
        } else {
            throw RuntimeException("you must implement BottomSheetItemClickListener")
        }
    }

    /**
     * Every click dismisses the sheet. A title click matches no branch, so it only closes the
     * sheet.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.tvTripLeaveNow -> {
                bottomSheetItemClickListener.onLeaveNowClicked()
            }
            binding.tvTripChangeTime -> {
                bottomSheetItemClickListener.onChangeTimeClicked()
            }
            binding.tvTripCancel -> {
                bottomSheetItemClickListener.onCancelTripClicked()
            }
        }

        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written in newInstance. A missing list becomes empty,
        // which hides both optional rows.
        actionButtonText = requireArguments().getString("extra_action_button_text")
        actionsList = requireArguments().run {
            // The typed getParcelableArrayList overload exists from Android 13; older versions
            // fall back to the deprecated untyped call.
            if (isAndroid13OrNewer) {
                getParcelableArrayList("actions_list", TripSummaryActionsEnum::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableArrayList<TripSummaryActionsEnum>("actions_list")
            }.orEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is assigned here, and onViewCreated and onClick both depend on it being set
        // first.
        binding = DataBindingUtil.inflate(inflater, R.layout.summary, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cancel row appears only when its text is non-blank, so null or "  " hides it.
        binding.tvTripCancel.visibility =
            if (!actionButtonText.isNullOrBlank()) View.VISIBLE else View.GONE
        binding.tvTripCancel.text = actionButtonText

        binding.tvTripLeaveNow.visibility =
            if (actionsList.contains(TripSummaryActionsEnum.START_NOW)) View.VISIBLE else View.GONE
        binding.tvTripChangeTime.visibility =
            if (actionsList.contains(TripSummaryActionsEnum.CHANGE_DEPARTURE_TIME)) View.VISIBLE else View.GONE

        binding.tvTripLeaveNow.setOnClickListener(this)
        binding.tvTripChangeTime.setOnClickListener(this)
        binding.tvTripCancel.setOnClickListener(this)
        binding.title.setOnClickListener(this)
    }

    companion object Factory {
        fun newInstance(cancelTripButtonText: String?, actionsList: List<TripSummaryActionsEnum>): TripSummaryActionsSheet {
            val fragment = TripSummaryActionsSheet()
            val args = Bundle()
            args.putString("extra_action_button_text", cancelTripButtonText)
            // The list is copied into an ArrayList because Bundle.putParcelableArrayList accepts
            // only an ArrayList.
            args.putParcelableArrayList("actions_list", ArrayList(actionsList))
            fragment.arguments = args
            return fragment
        }
    }
}
