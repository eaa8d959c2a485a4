/*
 * Base screen for rejecting a trip request with a chosen reason. It reads the TripRequest from the
 * launching intent and passes the chosen reason, the comments and the blocking flag to its
 * presenter. The presenter reports back through onLanriNoUpdated and then onRejectCompleted, which
 * returns the stored update to the caller as a RESULT_OK result. Meeting-point sub-options skip
 * the presenter and finish at once with a pending action. Fields marked @State are written to the
 * saved-state Bundle and read back after recreation.
 */
package com.syleto.squirrel.home.listtripinstances;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syleto.squirrel.common.model.Option;
import com.syleto.squirrel.common.model.TripRequest;
import com.syleto.squirrel.common.model.TripRequestRejectMeetingPointReasonSubOption;
import com.syleto.squirrel.common.model.TripRequestRejectRouteReasonSubOption;
import com.syleto.squirrel.common.ui.MultiOptionWithBlockingActivity;
import com.syleto.squirrel.common.dialog.ConfirmationDialog;
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate;
import com.syleto.squirrel.home.HomeStrings;
import com.evernote.android.state.State;

import org.jetbrains.annotations.NotNull;

public abstract class RejectTripRequestActivity<P extends RejectTripRequestPresenter>
        extends MultiOptionWithBlockingActivity<P> implements RejectTripRequestView {

    /**
     * Set from the intent in onCreate and never null once it returns, so later methods use it
     * without checks.
     */
    @State public TripRequest tripRequest;

    /**
     * Holds the presenter's update until onRejectCompleted. It is private, so state saving goes
     * through the accessors below.
     */
    @State private LanriNoUpdate updatedLanriNo;
    @State public String additionalComments;

    public final LanriNoUpdate getUpdatedLanriNo() {
        return updatedLanriNo;
    }

    public final void setUpdatedLanriNo(LanriNoUpdate updatedLanriNo) {
        this.updatedLanriNo = updatedLanriNo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This read follows super.onCreate on every creation, so the intent's value replaces
        // whatever the field held before.
        tripRequest = getIntent().getParcelableExtra("extra_trip_request");
        if (tripRequest == null) {
            throw new IllegalStateException("No trip request set to reject");
        }
    }

    @Override
    public void showYesNoDialog() {
        // 19409 is the request code of the "no driving" confirmation
        ConfirmationDialog.newInstance(
                19409, getString(HomeStrings.cancel_request_reason_no_driving_confirmation_title),
                getString(HomeStrings.cancel_request_reason_no_driving_confirmation_description))
                .show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public boolean doNotTrack() {
        return false;
    }

    @Override
    public String getScreenName() {
        return "Reject Request Reasons";
    }

    @Override
    public void onLanriNoUpdated(@NotNull LanriNoUpdate lanriNoUpdate) {
        updatedLanriNo = lanriNoUpdate;
    }

    @Override
    public void onRejectCompleted() {
        // onLanriNoUpdated must run before completion, otherwise this throws.
        if (updatedLanriNo == null) {
            throw new IllegalStateException("No trip request set to reject");
        }
        finishWithLanriNoUpdate(updatedLanriNo);
    }

    private void finishWithLanriNoUpdate(@NotNull LanriNoUpdate lanriNoUpdate) {
        Intent intent = new Intent();
        // This result has no intent action, which sets it apart from the result built in
        // finishWithPendingAction.
        intent.putExtra("extra_trip_instance_update", lanriNoUpdate);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onOptionSelected(@NotNull Option selectedOption, @NotNull String additionalComments) {
        this.additionalComments = additionalComments;
        // The comments are stored in the @State field before the call, so they survive recreation.
        // The payment mode's analytics name is passed along with the rejection.
        getPresenter().rejectTripRequest(tripRequest, selectedOption, additionalComments, isBlockingSelected(), tripRequest.getPayment().getMode().getNameForAnalytics());
    }

    @Override
    public void onOptionClicked(@NotNull Option selectedOption) {
        getPresenter().onOptionClicked(tripRequest, selectedOption);
    }

    @Override
    public void onSubOptionSelected(@NotNull Option option) {
        // SET_ROUTE rejects with the route reason text rather than an Option. The two
        // meeting-point sub-options finish at once, and any other option does nothing.
        if (option == TripRequestRejectRouteReasonSubOption.SET_ROUTE) {
            ((RejectTripRequestPresenter) getPresenter()).rejectTripRequest(tripRequest,
                    getString(HomeStrings.reject_driver_trip_request_reason_route),
                    isBlockingSelected(),
                    tripRequest.getPayment().getMode().getNameForAnalytics());
        } else if (option == TripRequestRejectMeetingPointReasonSubOption.SET_START_MEETING_POINT ||
                option == TripRequestRejectMeetingPointReasonSubOption.SET_END_MEETING_POINT) {
            String pendingAction = ((TripRequestRejectMeetingPointReasonSubOption)option)
                    .key();
            finishWithPendingAction(pendingAction, tripRequest);
        }
    }

    private void finishWithPendingAction(String pendingAction, TripRequest tripRequest) {
        // The sub-option key becomes the intent action, so the caller can tell the start meeting
        // point from the end one by the action.
        Intent intent = new Intent(pendingAction);
        intent.putExtra("extra_trip_request", tripRequest);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
