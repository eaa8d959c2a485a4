/*
 * Sets up the carpooling-lines screen's UI. On each run, the inner scaffold body makes a nav
 * controller, turns the launch Intent into a LinesDestination and builds two stored callbacks, one
 * for logout and one that finishes this activity. It then passes all four to LinesScreen. The
 * commonNavigator field must be set before the content composes. toLinesDestination requires the
 * intent to carry one of the two argument kinds.
 */
package com.syleto.squirrel.android.feature.lines.presentation.common.ui;

import android.content.Intent;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.Composer;
import unnamed.ComposerTracing;
import unnamed.ContentSetter;
import unnamed.LateinitChecks;
import unnamed.LinesBaseActivity;
import unnamed.LinesDestination;
import unnamed.LinesScreenKt;
import unnamed.NavArgs;
import unnamed.NavArgsReader;
import unnamed.Preconditions;
import unnamed.ScreenNavController;
import unnamed.ScreenNavControllers;
import unnamed.ScreenNavigator;
import unnamed.ScreenScaffoldKt;

public final class CarpoolingLinesActivity extends LinesBaseActivity {

    /**
     * Set from outside this class and read only through getCommonNavigator during composition.
     */
    public CommonNavigator commonNavigator;

    /**
     * Returns the field once assigned; otherwise it reports the unset property to LateinitChecks
     * by the name commonNavigator.
     */
    public final CommonNavigator getCommonNavigator() {
        CommonNavigator commonNavigator = this.commonNavigator;
        if (commonNavigator != null) {
            return commonNavigator;
        }
        LateinitChecks.throwUninitializedPropertyAccess("commonNavigator");
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base activity is initialised before setContent, so getIntent and the base state are
        // ready when the lambdas run.
        super.onCreate(savedInstanceState);

        ContentSetter.setContent(this, null, ComposableLambdas.composableLambdaInstance(
                -2080547718, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {

                    // For example, changed = 2 makes (changed & 3) != 2 false with bit 0 clear, so
                    // the composer can skip to skipToGroupEnd. Values such as 0 or 3 make the body
                    // run.
                    if (composer.shouldExecute(
                            (changed & 3) != 2, changed & 1)) {

                        // Each traceStart is paired with the traceEnd at the end of this branch,
                        // and both depend on isTracing.
                        if (ComposerTracing.isTracing()) {
                            ComposerTracing.traceStart(
                                    -2080547718, changed, -1,
                                    "com.syleto.squirrel.android.feature.lines.presentation"
                                            .concat(".common.ui.CarpoolingLinesActivity.onCreate")
                                            .concat(".<anonymous> (CarpoolingLinesActivity.kt:25)")
                            );
                        }
                        ScreenScaffoldKt.ScreenScaffold(null, false,
                                ComposableLambdas.rememberComposableLambda(1116943010, true,
                                        (Function2<Composer, Integer, Unit>) (composer2, changed1) -> {

                                            if (composer2.shouldExecute(
                                                    (changed1 & 3) != 2, changed1 & 1)) {

                                                if (ComposerTracing.isTracing()) {
                                                    ComposerTracing.traceStart(
                                                            1116943010, changed1, -1,
                                                            "com.syleto.squirrel.android.feature"
                                                                    .concat(".lines.presentation.common.ui.CarpoolingLinesActivity.onCreate")
                                                                    .concat(".<anonymous>.<anonymous> (CarpoolingLinesActivity.kt:26)")
                                                    );
                                                }
                                                // rememberNavController gets an empty navigator
                                                // array, so the controller starts with no extra
                                                // ScreenNavigator entries.
                                                ScreenNavController navController = ScreenNavControllers.rememberNavController(
                                                        new ScreenNavigator[0], composer2, 0);
                                                // The intent is read again and converted on every
                                                // run of this body, so the destination is rebuilt
                                                // rather than stored. A missing or unknown argument
                                                // fails here each time.
                                                Intent intent = getIntent();
                                                LinesDestination destination = toLinesDestination(
                                                        NavArgsReader.read(intent)
                                                );
                                                CommonNavigator navigator = getCommonNavigator();
                                                // rememberedValue takes no key, so the two stored
                                                // callbacks below are told apart only by call order.
                                                // The logout lookup must stay before the finish
                                                // lookup.
                                                boolean changed3 = composer2.changed(navigator);
                                                Object rememberedValue = composer2.rememberedValue();
                                                if (changed3 || rememberedValue == Composer.Companion.getEmpty()) {
                                                    rememberedValue = new LogoutUserRef(navigator);
                                                    composer2.updateRememberedValue(rememberedValue);
                                                }
                                                Function0<Unit> function0 = (Function0<Unit>) rememberedValue;

                                                // Keyed on the activity itself, so a
                                                // FinishActivityRef is made once and reused while
                                                // the activity instance is the same.
                                                boolean changed4 = composer2.changed(CarpoolingLinesActivity.this);
                                                Object rememberedValue2 = composer2.rememberedValue();
                                                if (changed4 || rememberedValue2 == Composer.Companion.getEmpty()) {
                                                    rememberedValue2 = new FinishActivityRef(CarpoolingLinesActivity.this);
                                                    composer2.updateRememberedValue(rememberedValue2);
                                                }

                                                // Argument order: controller, destination, the
                                                // logout callback, then the callback that calls
                                                // finish on this activity.
                                                LinesScreenKt.LinesScreen(
                                                        navController,
                                                        destination,
                                                        function0, (Function0<Unit>)
                                                                rememberedValue2,
                                                        composer2, 0);

                                                if (ComposerTracing.isTracing()) {
                                                    ComposerTracing.traceEnd();
                                                }
                                            } else {
                                                // A skipped run neither rereads the intent nor
                                                // touches the stored callbacks.
                                                composer2.skipToGroupEnd();
                                            }

                                            return Unit.INSTANCE;
                                        }, composer, 54), composer, 384, 3);
                        if (ComposerTracing.isTracing()) {
                            ComposerTracing.traceEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        ), 1, null);
    }

    /**
     * Maps the navigation argument to a destination. For example, an Id argument with id 7 becomes
     * Primary(7), and a Code argument becomes Secondary with its code. Any other kind, including
     * null (instanceof is false for null), goes to Preconditions.fail with "Missing required
     * navigation input".
     */
    public final LinesDestination toLinesDestination(NavArgs.Arg arg) {
        if (arg instanceof NavArgs.Arg.Id) {
            return new LinesDestination.Primary(((NavArgs.Arg.Id) arg).getId());
        }
        if (arg instanceof NavArgs.Arg.Code) {
            return new LinesDestination.Secondary(((NavArgs.Arg.Code) arg).getCode());
        }
        Preconditions.fail("Missing required navigation input");
        return null;
    }

}
