/*
 * Shows the ride publication screen and ends the activity with an OK result when publication
 * finishes. onCreate installs content that runs RidePublicationContent, which wraps
 * RidePublicationScreen in AppTheme.Content. RidePublicationScreen remembers two callbacks, one
 * that finishes the activity and one that logs out through commonNavigator, and passes both to
 * RidePublicationScreens.RidePublicationScreen. commonNavigator must be set before the screen
 * composes.
 */
package com.syleto.squirrel.android.publish.presentation.ui.ridepublication;

import android.app.Activity;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.ActivityContent;
import unnamed.AppTheme;
import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.ComposeTracing;
import unnamed.PropertyChecks;
import unnamed.RidePublicationBaseActivity;
import unnamed.RidePublicationScreens;
import unnamed.UiComposer;

public final class RidePublicationActivity extends RidePublicationBaseActivity {

    public CommonNavigator commonNavigator;

    /**
     * Returns the field when set; otherwise passes its name to
     * PropertyChecks.throwUninitializedProperty, and the trailing null is reached only if that
     * call returns.
     */
    public final CommonNavigator getCommonNavigator() {
        CommonNavigator commonNavigator = this.commonNavigator;
        if (commonNavigator != null) {
            return commonNavigator;
        }
        PropertyChecks.throwUninitializedProperty("commonNavigator");
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContent.setContent(this, null, ComposableLambdas.composableLambdaInstance(-761733767, true, (Function2) (composer, changed) ->
                RidePublicationContent(this, (UiComposer) composer, (Integer) changed)), 1, null);
    }

    public static Unit RidePublicationContent(RidePublicationActivity ridePublicationActivity, UiComposer composer, int i) {
        // The composer may skip only when the low two bits of i are 2, for example i = 6 gives 6 &
        // 3 = 2. Skipped passes just call skipToGroupEnd.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-761733767, i, -1, "com.syleto.squirrel.android.publish.presentation.ui.ridepublication.RidePublicationActivity.onCreate.<anonymous> (RidePublicationActivity.kt:22)");
            }
            AppTheme.Content(null, false, ComposableLambdas.rememberComposableLambda(1899853393, true, (Function2) (innerComposer, innerChanged) ->
                    RidePublicationScreen(ridePublicationActivity, (UiComposer) innerComposer, (Integer) innerChanged), composer, 54), composer, 384, 3);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit RidePublicationScreen(RidePublicationActivity ridePublicationActivity, UiComposer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(1899853393, i, -1, "com.syleto.squirrel.android.publish.presentation.ui.ridepublication.RidePublicationActivity.onCreate.<anonymous>.<anonymous> (RidePublicationActivity.kt:23)");
            }
            // Keyed on the activity instance, so a new activity instance gets a fresh finish
            // callback bound to itself instead of reusing one bound to an earlier instance.
            boolean changed = composer.changed(ridePublicationActivity);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == UiComposer.Companion.getEmpty()) {
                remembered = (Function0) () -> RidePublicationScreen$finishPublication(ridePublicationActivity);
                composer.updateRememberedValue(remembered);
            }
            // The two keyless rememberedValue calls return successive stored slots, so the finish
            // callback block must keep coming before the logout callback block on every pass.
            Function0 function0 = (Function0) remembered;
            CommonNavigator commonNavigator = ridePublicationActivity.getCommonNavigator();
            boolean changed2 = composer.changed(commonNavigator);
            Object remembered2 = composer.rememberedValue();
            // The logout callback is rebuilt only when the navigator instance changes or nothing
            // has been stored yet.
            if (changed2 || remembered2 == UiComposer.Companion.getEmpty()) {
                remembered2 = new RidePublicationLogoutNavigation(commonNavigator);
                composer.updateRememberedValue(remembered2);
            }
            RidePublicationScreens.RidePublicationScreen(function0, (Function0) ((KFunction) remembered2), null, composer, 0, 4);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit RidePublicationScreen$finishPublication(RidePublicationActivity ridePublicationActivity) {
        // The activity passes itself as the target, so the result and the finish both apply to
        // this same instance.
        ridePublicationActivity.setResultOkAndFinish(ridePublicationActivity);
        return Unit.INSTANCE;
    }

    public final void setResultOkAndFinish(Activity activity) {
        // -1 is Activity.RESULT_OK; it is set before finish so the launching side receives it when
        // this activity closes.
        activity.setResult(-1);
        activity.finish();
    }
}
