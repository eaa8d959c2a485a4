/*
 * Shows the document-upload screen inside the app theme and gives it a logout and a finish
 * callback. onCreate sets the content to a lambda running onCreateContent, which passes
 * AppTheme.wrap a remembered lambda that runs screenContent. screenContent builds or reuses the
 * two callbacks and calls KycUploadDocumentScreen.show. Logout goes to commonNavigator, and finish
 * sets RESULT_OK and closes the activity. The commonNavigator field must be set before the content
 * first executes.
 */
package com.syleto.squirrel.android.payment.kyc.presentation.uploaddocument;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.ActivityContent;
import unnamed.AppTheme;
import unnamed.BaseKycUploadDocumentActivity;
import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.ComposerTracing;
import unnamed.KycUploadDocumentScreen;
import unnamed.ObjectEqualityUtil;
import unnamed.UiComposer;

public final class KycUploadDocumentActivity extends BaseKycUploadDocumentActivity {

    public CommonNavigator commonNavigator;

    public static Unit onCreateContent(KycUploadDocumentActivity activity, UiComposer composer, int changed) {
        // shouldExecute gets false only when changed & 3 equals 2: changed = 6 gives false and 0,
        // while changed = 1 gives true and 1. A false result leads to skipToGroupEnd.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(-1245871463, changed, -1,
                        "com.syleto.squirrel.android.payment.kyc.presentation.uploaddocument.KycUploadDocumentActivity.onCreate.<anonymous> (KycUploadDocumentActivity.kt:21)");
            }
            // The inner lambda is remembered under key -868618383, which matches screenContent's
            // trace key, and it captures this activity.
            AppTheme.wrap(null, false,
                    ComposableLambdas.rememberLambda(-868618383, true,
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

    public static Unit themedScreenContent(KycUploadDocumentActivity activity, UiComposer composer, int changed) {
        return screenContent(activity, composer, changed);
    }

    /**
     * FinishWithSuccessAction cannot call the private finishWithSuccess directly, so it goes
     * through this static bridge.
     */
    public static final void callFinishWithSuccess(KycUploadDocumentActivity activity) {
        activity.finishWithSuccess();
    }

    private final void finishWithSuccess() {
        // -1 is Activity.RESULT_OK; it is set before finish so the starting activity receives it.
        setResult(-1);
        finish();
    }

    public static final Unit screenContent(KycUploadDocumentActivity activity, UiComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(-868618383, changed, -1,
                        "com.syleto.squirrel.android.payment.kyc.presentation.uploaddocument.KycUploadDocumentActivity.onCreate.<anonymous>.<anonymous> (KycUploadDocumentActivity.kt:22)");
            }
            // Fetching the navigator on every executed pass means an unassigned field fails here,
            // while the content runs, not in onCreate.
            CommonNavigator navigator = activity.getCommonNavigator();
            boolean navigatorChanged = composer.changedInstance(navigator);
            Object logoutAction = composer.rememberedValue();
            // The logout action is rebuilt only when the navigator instance differs from the last
            // pass or no value is stored; for example, the same navigator on a second pass reuses
            // the stored action.
            if (navigatorChanged || logoutAction == UiComposer.Companion.getEmpty()) {
                logoutAction = new NavigateToLogoutAction(navigator);
                composer.updateRememberedValue(logoutAction);
            }
            Function0 onLogout = (Function0) logoutAction;
            boolean activityChanged = composer.changedInstance(activity);
            Object finishAction = composer.rememberedValue();
            // The finish action follows the same rule, keyed on the activity; when invoked, the
            // action calls callFinishWithSuccess.
            if (activityChanged || finishAction == UiComposer.Companion.getEmpty()) {
                finishAction = new FinishWithSuccessAction(activity);
                composer.updateRememberedValue(finishAction);
            }
            KycUploadDocumentScreen.show(null, onLogout, (Function0) finishAction, composer, 0, 1);
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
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
        // The key -1245871463 is the one onCreateContent traces with.
        ActivityContent.setContent(this, null,
                ComposableLambdas.lambdaInstance(-1245871463, true, (Function2) (given0, given1) -> onCreateContent(this, (UiComposer) given0, (Integer) given1)), 1,
                null);
    }
}
