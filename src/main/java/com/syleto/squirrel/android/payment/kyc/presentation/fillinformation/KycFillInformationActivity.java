/*
 * Shows the fill-information screen inside the app theme and wires its two callbacks. onCreate
 * installs a content lambda that calls AppTheme.wrap with a remembered inner lambda, and that
 * inner lambda runs screenContent, which hands a logout callback and a finish callback to
 * KycFillInformationScreen.show. Logout forwards to commonNavigator.navigateToLogoutUser, while
 * finish sets RESULT_OK and closes the activity. commonNavigator has to be assigned before the
 * content first executes.
 */
package com.syleto.squirrel.android.payment.kyc.presentation.fillinformation;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.ActivityContent;
import unnamed.AppTheme;
import unnamed.BaseKycFillInformationActivity;
import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.ComposerTracing;
import unnamed.KycFillInformationScreen;
import unnamed.ObjectEqualityUtil;
import unnamed.UiComposer;

public final class KycFillInformationActivity extends BaseKycFillInformationActivity {

    public CommonNavigator commonNavigator;

    public static Unit themedScreenContent(KycFillInformationActivity activity, UiComposer composer, int changed) {
        return screenContent(activity, composer, changed);
    }

    public static Unit onCreateContent(KycFillInformationActivity activity, UiComposer composer, int changed) {
        // The first argument is false only when the low two bits of changed equal 2: changed = 2
        // passes false and 0, while changed = 3 passes true and 1. When shouldExecute returns
        // false, the else branch skips the group.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(2045951434, changed, -1,
                        "com.syleto.squirrel.android.payment.kyc.presentation.fillinformation.KycFillInformationActivity.onCreate.<anonymous> (KycFillInformationActivity.kt:21)");
            }
            // The rememberLambda key 863044082 is the trace key screenContent uses; the remembered
            // lambda captures this activity and forwards through themedScreenContent.
            AppTheme.wrap(null, false,
                    ComposableLambdas.rememberLambda(863044082, true,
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

    public static final void callFinishWithSuccess(KycFillInformationActivity activity) {
        activity.finishWithSuccess();
    }

    public static final Unit screenContent(KycFillInformationActivity activity, UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(863044082, changed, -1,
                        "com.syleto.squirrel.android.payment.kyc.presentation.fillinformation.KycFillInformationActivity.onCreate.<anonymous>.<anonymous> (KycFillInformationActivity.kt:22)");
            }
            // Read on each executed pass, so a null commonNavigator fails here rather than in
            // onCreate.
            CommonNavigator navigator = activity.getCommonNavigator();
            boolean navigatorChanged = composer.changedInstance(navigator);
            Object logoutAction = composer.rememberedValue();
            // A new NavigateToLogoutAction is built only when the navigator instance changed or
            // nothing is stored yet; otherwise the stored one is reused, so the screen keeps the
            // same callback object.
            if (navigatorChanged || logoutAction == UiComposer.Companion.getEmpty()) {
                logoutAction = new NavigateToLogoutAction(navigator);
                composer.updateRememberedValue(logoutAction);
            }
            Function0 onLogout = (Function0) logoutAction;
            // The finish action follows the same rule, keyed on the activity instance, and reaches
            // finishWithSuccess via callFinishWithSuccess.
            boolean activityChanged = composer.changedInstance(activity);
            Object finishAction = composer.rememberedValue();
            if (activityChanged || finishAction == UiComposer.Companion.getEmpty()) {
                finishAction = new FinishWithSuccessAction(activity);
                composer.updateRememberedValue(finishAction);
            }
            KycFillInformationScreen.show(null, onLogout, (Function0) finishAction, composer, 0, 1);
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final void finishWithSuccess() {
        // -1 is Activity.RESULT_OK, so a caller that started this activity for a result sees
        // success once finish closes it.
        setResult(-1);
        finish();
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
        // Key 2045951434 matches the trace key in onCreateContent; the lambda captures this
        // activity.
        ActivityContent.setContent(this, null,
                ComposableLambdas.lambdaInstance(2045951434, true, (Function2) (given0, given1) -> onCreateContent(this, (UiComposer) given0, (Integer) given1)), 1,
                null);
    }
}
