package app.consent

import androidx.fragment.app.Fragment

/**
 * The TV purpose detail's additional information (FragmentRouter.showTvPurposeAdditionalInfo), put in
 * FragmentIds.containerId by PurposeDetailTvFragment. Written from its callers only: nothing in the
 * tree tells what it shows.
 */
class AdditionalInfoFragment : Fragment()
