/*
 * Builds the publish entry point UI as nested composable content. onCreate installs a lambda that
 * runs EntryPointContent, which wraps EntryPointScreen in AppTheme.Content, and EntryPointScreen
 * hands PublishEntryPointScreen a logout callback. The only state is the commonNavigator field,
 * which must be set before the screen first composes because EntryPointScreen reads it through
 * getCommonNavigator.
 */
package com.syleto.squirrel.android.publish.presentation.ui.entrypoint;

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
import unnamed.PublishEntryPointBaseActivity;
import unnamed.PublishEntryPointScreens;
import unnamed.UiComposer;

public final class PublishEntryPointActivity extends PublishEntryPointBaseActivity {

    /**
     * Must be non-null by the time EntryPointScreen composes; a null value is never returned but
     * passed by name to PropertyChecks.throwUninitializedProperty.
     */
    public CommonNavigator commonNavigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The integer key given here matches the key EntryPointContent passes to traceEventStart.
        ActivityContent.setContent(this, null, ComposableLambdas.composableLambdaInstance(-1109302285, true, (Function2) (composer, changed) ->
                EntryPointContent(this, (UiComposer) composer, (Integer) changed)), 1, null);
    }

    public static Unit EntryPointContent(PublishEntryPointActivity publishEntryPointActivity, UiComposer composer, int i) {
        // The first argument is false only when the low two bits of i equal 2: for example, i = 2
        // gives 2 & 3 = 2, which lets the composer skip. When shouldExecute returns false, the
        // whole body is replaced by skipToGroupEnd.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-1109302285, i, -1, "com.syleto.squirrel.android.publish.presentation.ui.entrypoint.PublishEntryPointActivity.onCreate.<anonymous> (PublishEntryPointActivity.kt:21)");
            }
            // The themed content holds a remembered lambda that calls EntryPointScreen with the
            // inner composer, so the screen always renders inside AppTheme.Content.
            AppTheme.Content(null, false, ComposableLambdas.rememberComposableLambda(777670683, true, (Function2) (innerComposer, innerChanged) ->
                    EntryPointScreen(publishEntryPointActivity, (UiComposer) innerComposer, (Integer) innerChanged), composer, 54), composer, 384, 3);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit EntryPointScreen(PublishEntryPointActivity publishEntryPointActivity, UiComposer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(777670683, i, -1, "com.syleto.squirrel.android.publish.presentation.ui.entrypoint.PublishEntryPointActivity.onCreate.<anonymous>.<anonymous> (PublishEntryPointActivity.kt:22)");
            }
            CommonNavigator commonNavigator = publishEntryPointActivity.getCommonNavigator();
            boolean changed = composer.changed(commonNavigator);
            Object remembered = composer.rememberedValue();
            // A new PublishLogoutNavigation is built only on the first pass or when the navigator
            // instance has changed. Otherwise the stored one is reused, so the callback passed
            // below stays the same object across recompositions.
            if (changed || remembered == UiComposer.Companion.getEmpty()) {
                remembered = new PublishLogoutNavigation(commonNavigator);
                composer.updateRememberedValue(remembered);
            }
            PublishEntryPointScreens.PublishEntryPointScreen(null, (Function0) ((KFunction) remembered), composer, 0, 1);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the field when set; otherwise hands the property name to
     * PropertyChecks.throwUninitializedProperty, and the null return is reached only if that call
     * returns.
     */
    public final CommonNavigator getCommonNavigator() {
        CommonNavigator commonNavigator = this.commonNavigator;
        if (commonNavigator != null) {
            return commonNavigator;
        }
        PropertyChecks.throwUninitializedProperty("commonNavigator");
        return null;
    }
}
