/*
 * Sets up the level-progress screen's UI. onCreate installs an outer content lambda that builds a
 * ScreenScaffold. The scaffold's inner lambda gets the CommonNavigator, keeps a LogoutUserRef for
 * it across runs and passes that callback to LevelProgressContent. The commonNavigator field is
 * read while the UI is composed, so it must be assigned before the content first runs.
 */
package com.syleto.squirrel.android.experience.presentation.levelprogress.ui;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.BaseComposeActivity;
import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.Composer;
import unnamed.ComposerTracing;
import unnamed.ContentSetter;
import unnamed.LateinitChecks;
import unnamed.LevelProgressContentKt;
import unnamed.ScreenScaffoldKt;

public final class Activity extends BaseComposeActivity {

    /**
     * Public and never assigned in this class, so it must be set from outside. Read only through
     * getCommonNavigator.
     */
    public CommonNavigator commonNavigator;

    /**
     * Returns the field when it is set. Otherwise it passes the name commonNavigator to
     * LateinitChecks, so an unset field is reported by that name.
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
        // The base activity's onCreate runs before setContent installs the UI.
        super.onCreate(savedInstanceState);

        ContentSetter.setContent(
                this,
                null,
                ComposableLambdas.composableLambdaInstance(
                        2145287455, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {

                            // Skip test, for example: changed = 2 gives (2 & 3) == 2, so the first
                            // argument is false and bit 0 is 0; the composer may then skip, and
                            // skipToGroupEnd runs. changed = 0 or 3 makes the first argument true,
                            // so the body runs.
                            if (composer.shouldExecute(
                                    (changed & 3) != 2, changed & 1)) {

                                // Tracing is paired: this traceStart is matched by the traceEnd
                                // after the scaffold, and both run only while isTracing is true.
                                if (ComposerTracing.isTracing()) {
                                    ComposerTracing.traceStart(
                                            2145287455, changed, -1,
                                            "com.syleto.squirrel.android.experience."
                                                    .concat("presentation.levelprogress.ui.Activity.onCreate")
                                                    .concat(".<anonymous> (Activity.kt:21)")
                                    );
                                }

                                ScreenScaffoldKt.ScreenScaffold(
                                        null, false, ComposableLambdas.rememberComposableLambda(1566553415,
                                                true, (Function2<Composer, Integer, Unit>) (composer2, changed1) -> {

                                                    if (composer2.shouldExecute(
                                                            (changed1 & 3) != 2, changed1 & 1)) {

                                                        if (ComposerTracing.isTracing()) {
                                                            ComposerTracing.traceStart(
                                                                    1566553415, changed1, -1,
                                                                    "com.syleto.squirrel.android.experience."
                                                                            .concat("presentation.levelprogress.ui.Activity.onCreate")
                                                                            .concat(".<anonymous>.<anonymous> (Activity.kt:22)")
                                                            );
                                                        }

                                                        // The navigator is read again each time the inner
                                                        // body runs, so a reassigned field is picked up on
                                                        // the next run.
                                                        CommonNavigator navigator = getCommonNavigator();
                                                        // A new LogoutUserRef is built only when changed
                                                        // reports a different navigator or when no value has
                                                        // been stored yet (the Empty sentinel). Otherwise
                                                        // the stored instance is reused, so
                                                        // LevelProgressContent keeps getting the same
                                                        // callback object.
                                                        boolean changed2 = composer2.changed(navigator);
                                                        Object rememberedValue = composer2.rememberedValue();
                                                        if (changed2 || rememberedValue == Composer.Companion.getEmpty()) {
                                                            rememberedValue = new LogoutUserRef(navigator);
                                                            composer2.updateRememberedValue(rememberedValue);
                                                        }

                                                        // The remembered reference is the first argument.
                                                        // Calling it runs navigateToLogoutUser on the
                                                        // navigator it captured.
                                                        LevelProgressContentKt.LevelProgressContent(
                                                                (Function0<Unit>) rememberedValue, null, composer2, 0, 2);
                                                        if (ComposerTracing.isTracing()) {
                                                            ComposerTracing.traceEnd();
                                                        }
                                                    } else {
                                                        // On skip, the navigator is not read and the earlier
                                                        // content stays as it was.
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
                ),
                1,
                null
        );
    }
}
