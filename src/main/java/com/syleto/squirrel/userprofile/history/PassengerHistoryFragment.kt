/*
 * Passenger tab of the trip history, combining the shared list fragment with the passenger adapter
 * and presenter.
 */
package com.syleto.squirrel.userprofile.history

class PassengerHistoryFragment : HistoryListFragmentBase<PassengerHistoryPresenter>() {

    override val adapter: PassengerHistoryAdapter by lazy(LazyThreadSafetyMode.NONE) {
        PassengerHistoryAdapter(
                requireActivity(),
                attributeUtil,
                ::onClickTripRequest
        )
    }
}
