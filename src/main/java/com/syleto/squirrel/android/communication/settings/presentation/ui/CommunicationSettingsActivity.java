/*
 * Shows CommunicationSettingsScreen inside AppTheme. onCreate installs a composable lambda running
 * onCreateContent, whose theme content lambda calls screenContent through invokeScreenContent.
 * screenContent remembers a navigation controller and a logout callback bound to the
 * CommonNavigator field, and passes both to the screen. The callback object is kept in the
 * composer and rebuilt only when the navigator changes. Each composable step runs only when
 * shouldExecute allows it, otherwise it calls skipToGroupEnd, and it traces only while tracing is
 * in progress.
 */
package com.syleto.squirrel.android.communication.settings.presentation.ui;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.ActivityContent;
import unnamed.AppTheme;
import unnamed.CommonNavigator;
import unnamed.CommunicationSettingsBaseActivity;
import unnamed.CommunicationSettingsScreen;
import unnamed.ComposableLambdas;
import unnamed.ComposeTracing;
import unnamed.CompositionComposer;
import unnamed.NavigationHostController;
import unnamed.NavigationHosts;
import unnamed.ObjectEqualityUtil;
import unnamed.ScreenNavigator;

public final class CommunicationSettingsActivity extends CommunicationSettingsBaseActivity {

    /**
     * Public and never assigned in this class; getCommonNavigator reads it during composition, so
     * it has to be set before the content is composed.
     */
    public CommonNavigator commonNavigator;

    public static Unit onCreateContent(CommunicationSettingsActivity activity, CompositionComposer composer, int changed) {
        // The first argument is true unless the low two bits of changed equal 2; changed 2 or 6
        // both give 2 and so false, while changed 0 gives true.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(525535341, changed, -1,
                        "com.syleto.squirrel.android.communication.settings.presentation.ui.CommunicationSettingsActivity.onCreate.<anonymous> (CommunicationSettingsActivity.kt:22)");
            }
            AppTheme.theme(null, false,
                    ComposableLambdas.rememberComposableLambda(-1438451563, true,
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
     * Called by the lambda handed to AppTheme; it only forwards to screenContent.
     */
    public static Unit invokeScreenContent(CommunicationSettingsActivity activity, CompositionComposer composer, int changed) {
        return screenContent(activity, composer, changed);
    }

    public static final Unit screenContent(CommunicationSettingsActivity activity, CompositionComposer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-1438451563, changed, -1,
                        "com.syleto.squirrel.android.communication.settings.presentation.ui.CommunicationSettingsActivity.onCreate.<anonymous>.<anonymous> (CommunicationSettingsActivity.kt:23)");
            }
            // rememberController receives an empty ScreenNavigator array; the controller it
            // returns becomes the screen's first argument.
            NavigationHostController navController = NavigationHosts.rememberController(new ScreenNavigator[0], composer, 0);
            CommonNavigator navigator = activity.getCommonNavigator();
            boolean navigatorChanged = composer.changed(navigator);
            Object logoutCallback = composer.rememberedValue();
            // Reuse the remembered logout reference unless the navigator changed
            if (navigatorChanged || logoutCallback == CompositionComposer.Companion.getEmpty()) {
                // Built on the first pass, when rememberedValue is the Empty sentinel, or when the
                // navigator changed; updateRememberedValue then keeps it for later recompositions.
                logoutCallback = new CommunicationLogoutFunction(navigator);
                composer.updateRememberedValue(logoutCallback);
            }
            CommunicationSettingsScreen.content(navController, null, (Function0) (KFunction) logoutCallback, composer, 0, 2);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Gives back the field when set; when it is null, "commonNavigator" is passed to
     * throwUninitializedPropertyAccess, and null is returned only if that call returns normally.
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
            ComposableLambdas.composableLambdaInstance(525535341, true,
                (Function2) (composer, changed) -> onCreateContent(this, (CompositionComposer) composer, (Integer) changed)),
            1,
            null
        );
    }
}
