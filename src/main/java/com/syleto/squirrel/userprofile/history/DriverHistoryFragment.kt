/*
 * Driver tab of the trip history, pairing the shared list fragment with the driver adapter and
 * presenter.
 */
package com.syleto.squirrel.userprofile.history

class DriverHistoryFragment : HistoryFragmentBase<DriverHistoryPresenter>() {

    override val adapter: DriverHistoryAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DriverHistoryAdapter(
                requireActivity(),
                attributeUtil,
                ::onClickTripRequest
        )
    }
}
