package com.syleto.squirrel.home.listtripinstances;

import com.syleto.squirrel.common.model.DriverLanriNoCancelReason;
import com.syleto.squirrel.common.ui.MultiOptionActivityOptions;
import com.syleto.squirrel.home.HomeStrings;
import com.syleto.squirrel.home.di.ActivityInjector;

import java.util.ArrayList;
import java.util.Arrays;

public final class DriverCancelLanriNoActivity extends CancelLanriNoActivity {

    @Override
    protected boolean onPerformInjection() {
        ActivityInjector.component(this).inject(this);
        return true;
    }

    @Override
    protected int getCommentsHintStringRes() {
        return HomeStrings.text_hint_add_comment_to_passenger;
    }

    @Override
    protected MultiOptionActivityOptions getDefaultActivityOptions() {
        // Every DriverLanriNoCancelReason constant is offered, in declaration order. The copy
        // into an ArrayList makes the list resizable, which the Arrays.asList view is not.
        return new MultiOptionActivityOptions(HomeStrings.cancel_trip_instance_screen_title,
                HomeStrings.cancel_trip_instance_screen_description,
                new ArrayList<>(Arrays.asList(DriverLanriNoCancelReason.values())));
    }
}
