/*
 * Shows AffiliationBenefitsScreen inside AppTheme. onCreate installs a composable lambda that runs
 * onCreateContent, and the theme's content lambda reaches screenContent through
 * invokeScreenContent. screenContent gives the screen a logout callback bound to the
 * CommonNavigator field. The composer keeps that callback, so one object is reused until the
 * navigator changes. Each composable step runs its body only when shouldExecute allows it and
 * otherwise calls skipToGroupEnd. Trace events are emitted only while tracing is in progress.
 */
package com.syleto.squirrel.android.benefits.presentation.details.ui;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.ActivityContent;
import unnamed.AffiliationBenefitsBaseActivity;
import unnamed.AffiliationBenefitsScreen;
import unnamed.AppTheme;
import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.ComposeTracing;
import unnamed.CompositionComposer;
import unnamed.ObjectEqualityUtil;

public final class AffiliationBenefitsActivity extends AffiliationBenefitsBaseActivity {

    /**
     * Public and not assigned in this class; screenContent reads it through getCommonNavigator, so
     * it must be set before the content is first composed.
     */
    public CommonNavigator commonNavigator;

    public static Unit onCreateContent(AffiliationBenefitsActivity activity, CompositionComposer composer, int changed) {
        // The first argument is whether the low two bits of changed differ from 2; for example
        // changed 6 gives 6 & 3 = 2, so it is false, while changed 1 gives 1, so it is true.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-1086877132, changed, -1,
                        "com.syleto.squirrel.android.benefits.presentation.details.ui.AffiliationBenefitsActivity.onCreate.<anonymous> (AffiliationBenefitsActivity.kt:24)");
            }
            AppTheme.theme(null, false,
                    ComposableLambdas.rememberComposableLambda(-182053796, true,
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

    /**
     * Target of the theme's content lambda; it forwards its arguments unchanged to screenContent.
     */
    public static Unit invokeScreenContent(AffiliationBenefitsActivity activity, CompositionComposer composer, int changed) {
        return screenContent(activity, composer, changed);
    }

    public static final Unit screenContent(AffiliationBenefitsActivity activity, CompositionComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-182053796, changed, -1,
                        "com.syleto.squirrel.android.benefits.presentation.details.ui.AffiliationBenefitsActivity.onCreate.<anonymous>.<anonymous> (AffiliationBenefitsActivity.kt:25)");
            }
            CommonNavigator navigator = activity.getCommonNavigator();
            boolean navigatorChanged = composer.changed(navigator);
            Object logoutCallback = composer.rememberedValue();
            // Reuse the remembered logout reference unless the navigator changed
            if (navigatorChanged || logoutCallback == CompositionComposer.Companion.getEmpty()) {
                // A new reference is built on the first pass, when rememberedValue returns the
                // Empty sentinel, or after the navigator changed; updateRememberedValue stores it
                // for later passes.
                logoutCallback = new AffiliationLogoutFunction(navigator);
                composer.updateRememberedValue(logoutCallback);
            }
            AffiliationBenefitsScreen.content(null, (Function0) (KFunction) logoutCallback, composer, 0, 1);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the field when it is non-null; otherwise it passes the name "commonNavigator" to
     * throwUninitializedPropertyAccess, and the null is returned only if that call comes back
     * normally.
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
            ComposableLambdas.composableLambdaInstance(-1086877132, true,
                (Function2) (composer, changed) -> onCreateContent(this, (CompositionComposer) composer, (Integer) changed)),
            1,
            null
        );
    }
}
