/*
 * Passenger side of the shared cancel screen. It injects through the home activity component and
 * supplies the passenger's title, description and reason list, along with a comment hint addressed
 * to the driver.
 */
package com.syleto.squirrel.home.listtripinstances;

import com.syleto.squirrel.common.net.api.PassengerLanriNoCancelReason;
import com.syleto.squirrel.common.ui.MultiOptionActivityOptions;
import com.syleto.squirrel.home.HomeStrings;
import com.syleto.squirrel.home.di.ActivityInjector;

import java.util.ArrayList;
import java.util.Arrays;

public final class PassengerCancelLanriNoActivity
        extends CancelLanriNoActivity {

    @Override
    protected boolean onPerformInjection() {
        // Injection must be complete before the base class uses injected members, and the method
        // returns true every time it injects.
        ActivityInjector.component(this).inject(this);
        return true;
    }

    @Override
    protected int getCommentsHintStringRes() {
        // The passenger's comments go to the driver, so the hint names the driver, not the
        // passenger.
        return HomeStrings.text_hint_add_comment_to_driver;
    }

    @Override
    protected MultiOptionActivityOptions getDefaultActivityOptions() {
        // Every PassengerLanriNoCancelReason constant is offered, in declaration order. The
        // ArrayList copy is resizable, unlike the Arrays.asList view.
        return new MultiOptionActivityOptions(HomeStrings.cancel_passenger_trip_instance_screen_title,
                HomeStrings.cancel_passenger_trip_instance_screen_description,
                new ArrayList<>(Arrays.asList(PassengerLanriNoCancelReason.values())));
    }

}
