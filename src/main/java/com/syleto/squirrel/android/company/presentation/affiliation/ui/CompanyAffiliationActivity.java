/*
 * Shows CompanyAffiliationScreen inside AppTheme. onCreate installs a composable lambda running
 * onCreateContent, which wraps the screen in the theme with a lambda that calls screenContent
 * through invokeScreenContent. screenContent supplies a logout callback bound to the
 * CommonNavigator field. The composer stores that callback and replaces it only when the navigator
 * changes. Each composable step runs its body only when shouldExecute allows it, otherwise it
 * calls skipToGroupEnd, and it emits trace events only while tracing is in progress.
 */
package com.syleto.squirrel.android.company.presentation.affiliation.ui;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.ActivityContent;
import unnamed.AppTheme;
import unnamed.CommonNavigator;
import unnamed.CompanyAffiliationBaseActivity;
import unnamed.CompanyAffiliationScreen;
import unnamed.ComposableLambdas;
import unnamed.ComposeTracing;
import unnamed.CompositionComposer;
import unnamed.ObjectEqualityUtil;

public final class CompanyAffiliationActivity extends CompanyAffiliationBaseActivity {

    /**
     * Public and not assigned here; getCommonNavigator reads it when screenContent runs, so it
     * must be non-null by the first composition.
     */
    public CommonNavigator commonNavigator;

    /**
     * Used by the theme's content lambda; it passes its arguments straight to screenContent.
     */
    public static Unit invokeScreenContent(CompanyAffiliationActivity activity, CompositionComposer composer, int changed) {
        return screenContent(activity, composer, changed);
    }

    public static Unit onCreateContent(CompanyAffiliationActivity activity, CompositionComposer composer, int changed) {
        // The first argument tests whether changed & 3 is not 2; for changed 2 it is false, and
        // for changed 1 it is true.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(688563537, changed, -1,
                        "com.syleto.squirrel.android.company.presentation.affiliation.ui.CompanyAffiliationActivity.onCreate.<anonymous> (CompanyAffiliationActivity.kt:22)");
            }
            AppTheme.theme(null, false,
                    ComposableLambdas.rememberComposableLambda(-1326684119, true,
                    (Function2) (innerComposer, innerChanged) -> invokeScreenContent(activity, (CompositionComposer) innerComposer, (Integer) innerChanged), composer, 54),
                    composer, 384, 3);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit screenContent(CompanyAffiliationActivity activity, CompositionComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-1326684119, changed, -1,
                        "com.syleto.squirrel.android.company.presentation.affiliation.ui.CompanyAffiliationActivity.onCreate.<anonymous>.<anonymous> (CompanyAffiliationActivity.kt:23)");
            }
            CommonNavigator navigator = activity.getCommonNavigator();
            boolean navigatorChanged = composer.changed(navigator);
            Object logoutCallback = composer.rememberedValue();
            // Reuse the remembered logout reference unless the navigator changed
            if (navigatorChanged || logoutCallback == CompositionComposer.Companion.getEmpty()) {
                // Created when rememberedValue still holds the Empty sentinel, as on the first
                // pass, or when the navigator changed; the new object is stored with
                // updateRememberedValue.
                logoutCallback = new CompanyAffiliationLogoutFunction(navigator);
                composer.updateRememberedValue(logoutCallback);
            }
            CompanyAffiliationScreen.content((Function0) (KFunction) logoutCallback, null, composer, 0, 2);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * When the field is null it hands "commonNavigator" to throwUninitializedPropertyAccess; the
     * null that follows is returned only if that call does not throw.
     */
    public final CommonNavigator getCommonNavigator() {
        CommonNavigator navigator = this.commonNavigator;
        if (navigator != null) {
            return navigator;
        }
        ObjectEqualityUtil.throwUninitializedPropertyAccess("commonNavigator");
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContent.setContent(
            this,
            null,
            ComposableLambdas.composableLambdaInstance(688563537, true,
                (Function2) (composer, changed) -> onCreateContent(this, (CompositionComposer) composer, (Integer) changed)),
            1,
            null
        );
    }
}
