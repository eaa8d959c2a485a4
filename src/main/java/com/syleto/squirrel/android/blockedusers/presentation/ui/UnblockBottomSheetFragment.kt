/*
 * Shows a bottom sheet that confirms unblocking one user, read from the fragment's arguments.
 * Callers build it with newInstance, which stores the BlockedUser as a Parcelable. onViewCreated
 * reads the user back and throws if it is missing. A tap anywhere on the sheet asks the
 * activity-scoped BlockedUsersViewModel to unblock the user and then dismisses the sheet, so any
 * screen sharing that view model sees the change. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.syleto.squirrel.android.blockedusers.presentation.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import compat.isAndroid13OrNewer
import dagger.hilt.android.AndroidEntryPoint
import databinding.UnblockBottomSheetBinding
import blockedusers3.BlockedUsersListItem.BlockedUser
import app.blockedusers.viewmodel.BlockedUsersViewModel

@AndroidEntryPoint
internal class UnblockBottomSheetFragment : BottomSheetDialogFragment() {

    private var binding: UnblockBottomSheetBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null then.
     */
    private val requireBinding: UnblockBottomSheetBinding
        get() = binding!!

    private val viewModel by activityViewModels<BlockedUsersViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UnblockBottomSheetBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held while the
        // fragment instance lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are kept across fragment recreation, so the user is still there after a
        // configuration change when the sheet was built through newInstance.
        val blockedUser = arguments?.blockedUser
            ?: throw IllegalStateException("Missing required blocked user input")

        with(requireBinding) {
            description.text = blockedUser.unblockActionButtonLabel
            // The whole sheet acts as the confirm control. Only one unblock request is sent before
            // the sheet closes.
            root.setOnClickListener {
                viewModel.unblockUser(blockedUser)
                dismiss()
            }
        }
    }

    companion object {
        private const val ARG_BLOCKED_USER = "arg_blocked_user"

        fun newInstance(
            blockedUser: BlockedUser
        ): BottomSheetDialogFragment {
            return UnblockBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_BLOCKED_USER, blockedUser)
                }
            }
        }

        private val Bundle.blockedUser: BlockedUser?
            get() {
                // The typed getParcelable overload is only available from Android 13 on.
                return if (isAndroid13OrNewer()) {
                    getParcelable(ARG_BLOCKED_USER, BlockedUser::class.java)
                } else {
                    // Older releases use the untyped getter. The safe cast turns a value of
                    // another type into null, which onViewCreated reports as missing.
                    getParcelable<Parcelable>(ARG_BLOCKED_USER) as? BlockedUser
                }
            }
    }
}
