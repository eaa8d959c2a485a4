package app.consent

import androidx.fragment.app.Fragment

/**
 * The TV vendor's privacy policy (FragmentRouter.showTvVendorPrivacy), added by VendorDetailsDialog.
 * Written from its callers only: nothing in the tree tells what it shows.
 */
class TvPreviewFragment : Fragment()
