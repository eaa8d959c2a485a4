/*
 * Sets up the experience-levels screen's UI. onCreate composes a ScreenScaffold whose inner body
 * gets the CommonNavigator field, reuses a stored LogoutUserRef while that navigator is unchanged,
 * and passes it to ExperienceLevelsContent. The field is read during composition and must be
 * assigned before setContent's lambda first runs.
 */
package com.syleto.squirrel.android.experience.presentation.myexperience.ui;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.Composer;
import unnamed.ComposerTracing;
import unnamed.ContentSetter;
import unnamed.ExperienceBaseActivity;
import unnamed.ExperienceLevelsContentKt;
import unnamed.LateinitChecks;
import unnamed.ScreenScaffoldKt;

public final class ExperienceLevelsActivity extends ExperienceBaseActivity {

    /**
     * Never assigned in this file; it must be set from outside before the content composes.
     */
    public CommonNavigator commonNavigator;

    /**
     * Returns the set field, or hands the name commonNavigator to LateinitChecks so that an unset
     * field is reported by that name.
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
        super.onCreate(savedInstanceState);

        ContentSetter.setContent(this, null, ComposableLambdas.composableLambdaInstance(
                -1498313218, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {

                    // When the low two bits of changed equal 2 (e.g. changed = 2) and bit 0 is
                    // clear, the composer may skip this body. Any other value, such as 0 or 3,
                    // forces it to run.
                    if (composer.shouldExecute(
                            (changed & 3) != 2, changed & 1)) {

                        // traceStart and the traceEnd after ScreenScaffold both depend on
                        // isTracing, which keeps each span balanced.
                        if (ComposerTracing.isTracing()) {
                            ComposerTracing.traceStart(
                                    -1498313218, changed, -1,
                                    "com.syleto.squirrel.android.experience.presentation.myexperience.ui.".concat(
                                            "ExperienceLevelsActivity.onCreate.<anonymous> (ExperienceLevelsActivity.kt:21)")
                            );
                        }

                        ScreenScaffoldKt.ScreenScaffold(
                                null, false, ComposableLambdas.rememberComposableLambda(
                                        781406422, true, (Function2<Composer, Integer, Unit>) (composer2, changed1) -> {

                                            if (composer2.shouldExecute(
                                                    (changed1 & 3) != 2, changed1 & 1)) {

                                                if (ComposerTracing.isTracing()) {
                                                    ComposerTracing.traceStart(
                                                            781406422, changed1, -1,
                                                            "com.syleto.squirrel.android.experience.presentation."
                                                                    .concat("myexperience.ui.ExperienceLevelsActivity.onCreate")
                                                                    .concat(".<anonymous>.<anonymous> (ExperienceLevelsActivity.kt:22)")
                                                    );
                                                }

                                                // Fetched on every run of the inner body, not
                                                // cached, so a reassigned field is seen on the next
                                                // composition.
                                                CommonNavigator navigator = getCommonNavigator();
                                                boolean changed2 = composer2.changed(navigator);
                                                Object rememberedValue = composer2.rememberedValue();
                                                // The stored reference is replaced only when the
                                                // navigator is reported changed or the slot still
                                                // holds the Empty sentinel. Otherwise the same
                                                // LogoutUserRef object is passed again.
                                                if (changed2 || rememberedValue == Composer.Companion.getEmpty()) {
                                                    rememberedValue = new LogoutUserRef(navigator);
                                                    composer2.updateRememberedValue(rememberedValue);
                                                }

                                                // Unlike the level-progress screen, this content
                                                // takes the logout callback as its second argument;
                                                // the first is passed as null.
                                                ExperienceLevelsContentKt.ExperienceLevelsContent(null,
                                                        (Function0<Unit>) rememberedValue, composer2, 0, 1);
                                                if (ComposerTracing.isTracing()) {
                                                    ComposerTracing.traceEnd();
                                                }
                                            } else {
                                                // Skipped runs leave the earlier content and its
                                                // stored callback untouched.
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
}
