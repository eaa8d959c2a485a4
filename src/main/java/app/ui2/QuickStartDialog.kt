/*
 * onCreateView inflates the binding and onViewCreated wires the two buttons. Each button calls its
 * view model action with the stored id and name, then dismisses the sheet. On every resume, the
 * window is stretched to the full display width, and its height wraps the content.
 */
package app.ui2

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import planning.viewmodel.QuickStartViewModel
import ui.binding3.DialogQuickStartBinding

/**
 * Bottom sheet that offers to remove or block one carpooler, identified by userId and userName.
 * The id and name are kept in the arguments, so the system can recreate the sheet with them; the
 * view model is not, and the host sets it again on a recreated sheet.
 */
internal class QuickStartDialog() : BottomSheetDialogFragment() {

    /**
     * Neither the no-argument constructor nor a system recreation sets this field. A button tap
     * before the host assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var quickStartViewModel: QuickStartViewModel

    /**
     * The value is read from the arguments on each access. The !! throws if the key was never put.
     */
    private val userId: String get() = requireArguments().getString(ARG_USER_ID)!!

    private val userName: String get() = requireArguments().getString(ARG_USER_NAME)!!

    constructor(quickStartViewModel: QuickStartViewModel, userId: String, userName: String) : this() {
        this.quickStartViewModel = quickStartViewModel
        arguments = Bundle().apply {
            putString(ARG_USER_ID, userId)
            putString(ARG_USER_NAME, userName)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // This anchors the window to the bottom of the screen.
            window?.setGravity(Gravity.BOTTOM)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogQuickStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This uses the full display width in pixels. The value is applied again on each resume,
        // so it holds after the sheet returns to the foreground.
        val width = resources.displayMetrics.widthPixels
        dialog?.window?.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            primaryButton.setOnClickListener(this@QuickStartDialog::onPrimaryClick)
            secondaryButton.setOnClickListener(this@QuickStartDialog::onSecondaryClick)
        }
    }

    private fun onPrimaryClick(view: View) {
        // The view model is called before dismiss, while the fragment still has its arguments and
        // field.
        quickStartViewModel.removeMyCarpooler(carpoolerId = userId, name = userName)
        dismiss()
    }

    private fun onSecondaryClick(view: View) {
        quickStartViewModel.blockMyCarpooler(carpoolerId = userId, name = userName)
        dismiss()
    }

    /**
     * The binding is valid only once onCreateView has assigned _binding. The !! throws before
     * that.
     */
    private val binding: DialogQuickStartBinding
        get() = _binding!!

    private var _binding: DialogQuickStartBinding? = null

    companion object {
        private const val ARG_USER_ID = "arg_user_id"
        private const val ARG_USER_NAME = "arg_user_name"
    }
}
