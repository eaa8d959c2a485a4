/*
 * Passenger variant of the reject-trip-request screen. It fixes the presenter type to
 * RejectPassengerTripRequestPresenter and injects through the home activity component.
 */
package com.syleto.squirrel.home.listtripinstances;

import com.syleto.squirrel.common.model.TripRequestRejectReasonAsPassenger;
import com.syleto.squirrel.common.ui.MultiOptionActivityOptions;
import com.syleto.squirrel.home.HomeStrings;

import java.util.ArrayList;
import java.util.Arrays;

public final class PassengerRejectTripRequestActivity
        extends RejectTripRequestActivity<RejectPassengerTripRequestPresenter> {

    @Override
    protected void injectDependencies() {
        com.syleto.squirrel.home.di.ActivityInjector.component(this).inject(this);
    }

    @Override
    protected int getCommentsHintStringRes() {
        return HomeStrings.text_hint_add_comment_to_driver;
    }

    @Override
    protected MultiOptionActivityOptions getDefaultActivityOptions() {
        // Every TripRequestRejectReasonAsPassenger constant is offered in declaration order. The
        // ArrayList copy gives a resizable list, unlike the fixed-size Arrays.asList view.
        return new MultiOptionActivityOptions(HomeStrings.reject_trip_request_screen_title,
                HomeStrings.reject_trip_request_screen_description,
                new ArrayList<>(Arrays.asList(TripRequestRejectReasonAsPassenger.values())));
    }

}
