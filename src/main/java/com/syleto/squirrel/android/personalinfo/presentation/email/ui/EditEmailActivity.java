/*
 * Shows the edit-email screen inside the app theme with logout and finish callbacks. onCreate
 * installs a content lambda that runs onCreateContent, which hands AppTheme.wrap a remembered
 * lambda running screenContent. screenContent builds or reuses the callbacks and calls
 * EditEmailScreen.show. Logout goes to commonNavigator.navigateToLogoutUser, while finish is a
 * plain lambda over the static finishWithSuccess, which sets RESULT_OK and closes the activity.
 */
package com.syleto.squirrel.android.personalinfo.presentation.email.ui;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.ActivityContent;
import unnamed.AppTheme;
import unnamed.BaseEditEmailActivity;
import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.ComposerTracing;
import unnamed.EditEmailScreen;
import unnamed.ObjectEqualityUtil;
import unnamed.UiComposer;

public final class EditEmailActivity extends BaseEditEmailActivity {

    public CommonNavigator commonNavigator;

    public static Unit themedScreenContent(EditEmailActivity activity, UiComposer composer, int changed) {
        return screenContent(activity, composer, changed);
    }

    public static Unit onCreateContent(EditEmailActivity activity, UiComposer composer, int changed) {
        // The low two bits of changed decide the first argument: changed = 2 passes false and 0,
        // and any value whose low bits are not 2, such as 5, passes true and 1.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(967020864, changed, -1,
                        "com.syleto.squirrel.android.personalinfo.presentation.email.ui.EditEmailActivity.onCreate.<anonymous> (EditEmailActivity.kt:21)");
            }
            // The remembered inner lambda uses key -880161432, the trace key of screenContent, and
            // captures the activity.
            AppTheme.wrap(null, false,
                    ComposableLambdas.rememberLambda(-880161432, true,
                    (Function2) (given0, given1) -> themedScreenContent(activity, (UiComposer) given0, (Integer) given1), composer, 54),
                    composer, 384, 3);
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit screenContent(EditEmailActivity activity, UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(-880161432, changed, -1,
                        "com.syleto.squirrel.android.personalinfo.presentation.email.ui.EditEmailActivity.onCreate.<anonymous>.<anonymous> (EditEmailActivity.kt:22)");
            }
            // An unassigned commonNavigator fails here on the first executed pass of
            // screenContent.
            CommonNavigator navigator = activity.getCommonNavigator();
            boolean navigatorChanged = composer.changedInstance(navigator);
            Object logoutAction = composer.rememberedValue();
            // Only a changed navigator instance or an empty slot creates a new
            // NavigateToLogoutAction; otherwise the stored one is passed again.
            if (navigatorChanged || logoutAction == UiComposer.Companion.getEmpty()) {
                logoutAction = new NavigateToLogoutAction(navigator);
                composer.updateRememberedValue(logoutAction);
            }
            Function0 onLogout = (Function0) logoutAction;
            boolean activityChanged = composer.changedInstance(activity);
            Object finishAction = composer.rememberedValue();
            // The finish callback is rebuilt only for a different activity instance or an empty
            // slot; here it is a lambda rather than a bound reference class.
            if (activityChanged || finishAction == UiComposer.Companion.getEmpty()) {
                finishAction = (Function0) () -> finishWithSuccess(activity);
                composer.updateRememberedValue(finishAction);
            }
            EditEmailScreen.show(null, onLogout, (Function0) finishAction, composer, 0, 1);
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * This method is static and returns Unit so the lambda above can use it as a Function0 body;
     * -1 is Activity.RESULT_OK, set before finish so the caller sees success.
     */
    public static final Unit finishWithSuccess(EditEmailActivity activity) {
        activity.setResult(-1);
        activity.finish();
        return Unit.INSTANCE;
    }

    // Throws if the navigator was never injected.
    public final CommonNavigator getCommonNavigator() {
        CommonNavigator navigator = this.commonNavigator;
        if (navigator != null) {
            return navigator;
        }
        ObjectEqualityUtil.throwUninitializedProperty("commonNavigator");
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Key 967020864 matches the trace key in onCreateContent.
        ActivityContent.setContent(this, null,
                ComposableLambdas.lambdaInstance(967020864, true, (Function2) (given0, given1) -> onCreateContent(this, (UiComposer) given0, (Integer) given1)), 1,
                null);
    }
}
