/*
 * Shows the sponsor affiliation screen with Compose and gives it a callback that sends the user to
 * logout through the injected CommonNavigator. onCreate sets activityContent as the root content,
 * and activityContent wraps themedContent in AppTheme. themedContent remembers a
 * NavigateToLogoutUserReference bound to the current navigator and passes it to
 * SponsorAffiliationScreen. The commonNavigator field must be set before the first composition,
 * because themedContent reads it through getCommonNavigator, which throws while it is null.
 */
package com.syleto.squirrel.android.sponsor.presentation.affiliation.ui;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.ActivityContent;
import unnamed.AppTheme;
import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.ComposeTrace;
import unnamed.Hilt_SponsorAffiliationActivity;
import unnamed.LateinitChecks;
import unnamed.SponsorAffiliationScreen;
import unnamed.UiComposer;

public final class SponsorAffiliationActivity extends Hilt_SponsorAffiliationActivity {
    /**
     * Set from outside this class and read only through getCommonNavigator.
     */
    public CommonNavigator commonNavigator;

    public static Unit invokeThemedContent(SponsorAffiliationActivity activity, UiComposer composer, int changedFlags) {
        return themedContent(activity, composer, changedFlags);
    }

    public static Unit activityContent(SponsorAffiliationActivity activity, UiComposer composer, int changedFlags) {
        // Same gate as themedContent: when the low two bits of changedFlags equal 2 the group is
        // skipped, and any other value renders.
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposeTrace.isEnabled()) {
                ComposeTrace.start(-963673522, changedFlags, -1,
                        "com.syleto.squirrel.android.sponsor.presentation.affiliation.ui.SponsorAffiliationActivity.onCreate.<anonymous> (SponsorAffiliationActivity.kt:22)");
            }
            // Key 1316046118 is also the trace key used in themedContent.
            AppTheme.render(null, false,
                    ComposableLambdas.rememberLambda(1316046118, true,
                    (Function2) (composerArg, flagsArg) -> invokeThemedContent(activity, (UiComposer) composerArg, (Integer) flagsArg), composer, 54),
                    composer, 384, 3);
            if (ComposeTrace.isEnabled()) {
                ComposeTrace.end();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit themedContent(SponsorAffiliationActivity activity, UiComposer composer, int changedFlags) {
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposeTrace.isEnabled()) {
                ComposeTrace.start(1316046118, changedFlags, -1,
                        "com.syleto.squirrel.android.sponsor.presentation.affiliation.ui.SponsorAffiliationActivity.onCreate.<anonymous>.<anonymous> (SponsorAffiliationActivity.kt:23)");
            }
            CommonNavigator navigator = activity.getCommonNavigator();
            // The callback is rebuilt only on first composition or when a different navigator is
            // seen, so the screen gets one stable instance across recompositions.
            boolean changed = composer.changed(navigator);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == UiComposer.Companion.getEmpty()) {
                remembered = new NavigateToLogoutUserReference(navigator);
                composer.updateRememberedValue(remembered);
            }
            // The callback goes in the first parameter here, whereas RequestSentScreen.show takes
            // it second.
            SponsorAffiliationScreen.show((Function0) (KFunction) remembered, null, composer, 0, 2);
            if (ComposeTrace.isEnabled()) {
                ComposeTrace.end();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the navigator when it is set; otherwise hands the field name to
     * LateinitChecks.throwUninitialized.
     */
    public final CommonNavigator getCommonNavigator() {
        CommonNavigator navigator = this.commonNavigator;
        if (navigator != null) {
            return navigator;
        }
        LateinitChecks.throwUninitialized("commonNavigator");
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onCreate itself does not touch the navigator; it is first read inside themedContent.
        ActivityContent.setContent(this, null,
                ComposableLambdas.createLambda(-963673522, true, (Function2) (composerArg, flagsArg) -> activityContent(this, (UiComposer) composerArg, (Integer) flagsArg)), 1,
                null);
    }
}
