/*
 * Shows the request-sent screen with Compose and ties its button to click tracking and a result
 * launch. onCreate sets activityContent as the root content, and activityContent renders AppTheme
 * around themedContent. themedContent remembers one OnButtonClickReference per activity and passes
 * it to RequestSentScreen. onCreate then hands the tracker's success-view event to ViewTracking.
 * The launcher is registered during construction, because registerForActivityResult must be called
 * before the activity starts.
 */
package com.syleto.squirrel.android.search.presentation.ui.requestsent;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.ActivityContent;
import unnamed.AppTheme;
import unnamed.ComposableLambdas;
import unnamed.ComposeTrace;
import unnamed.Hilt_RequestSentActivity;
import unnamed.LateinitChecks;
import unnamed.LaunchContract;
import unnamed.RequestSentScreen;
import unnamed.RequestSentTracker;
import unnamed.UiComposer;
import unnamed.ViewTracking;

public final class RequestSentActivity extends Hilt_RequestSentActivity {
    /**
     * Set from outside this class and read only through getTracker, which throws while it is still
     * null.
     */
    public RequestSentTracker tracker;
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new LaunchContract(), RequestSentActivity::onLaunchResult);

    public static Unit invokeThemedContent(RequestSentActivity activity, UiComposer composer, int changedFlags) {
        return themedContent(activity, composer, changedFlags);
    }

    public static Unit activityContent(RequestSentActivity activity, UiComposer composer, int changedFlags) {
        // Runs the body unless the low two bits of changedFlags equal 2: flags 2 or 6 skip through
        // skipToGroupEnd, while 0, 1 or 3 render, and bit 0 is passed along as well.
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposeTrace.isEnabled()) {
                // Uses the same key as the createLambda call in onCreate.
                ComposeTrace.start(-1227614729, changedFlags, -1,
                        "com.syleto.squirrel.android.search.presentation.ui.requestsent.RequestSentActivity.onCreate.<anonymous> (RequestSentActivity.kt:26)");
            }
            // The remembered lambda's key, 896531999, is also the trace key in themedContent.
            AppTheme.render(null, false,
                    ComposableLambdas.rememberLambda(896531999, true,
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

    // The launch result is ignored.
    public static void onLaunchResult(Unit unit) {
    }

    public static final void callOnButtonClick(RequestSentActivity requestSentActivity) {
        requestSentActivity.onButtonClick();
    }

    private final void onButtonClick() {
        // The click is recorded before the launch, and the launch result goes to onLaunchResult,
        // which discards it.
        getTracker().trackButtonClickEvent();
        this.resultLauncher.launch(new LaunchContract.Input(null, 1, null));
    }

    public static final Unit themedContent(RequestSentActivity activity, UiComposer composer, int changedFlags) {
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposeTrace.isEnabled()) {
                ComposeTrace.start(896531999, changedFlags, -1,
                        "com.syleto.squirrel.android.search.presentation.ui.requestsent.RequestSentActivity.onCreate.<anonymous>.<anonymous> (RequestSentActivity.kt:27)");
            }
            // A new OnButtonClickReference is built only on first composition or when the activity
            // argument differs, so recompositions keep handing the same callback to
            // RequestSentScreen.
            boolean changed = composer.changed(activity);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == UiComposer.Companion.getEmpty()) {
                remembered = new OnButtonClickReference(activity);
                composer.updateRememberedValue(remembered);
            }
            RequestSentScreen.show(null, (Function0) (KFunction) remembered, composer, 0, 1);
            if (ComposeTrace.isEnabled()) {
                ComposeTrace.end();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the tracker when it is set; otherwise hands the field name to
     * LateinitChecks.throwUninitialized.
     */
    public final RequestSentTracker getTracker() {
        RequestSentTracker tracker = this.tracker;
        if (tracker != null) {
            return tracker;
        }
        LateinitChecks.throwUninitialized("tracker");
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityContent.setContent(this, null,
                ComposableLambdas.createLambda(-1227614729, true, (Function2) (composerArg, flagsArg) -> activityContent(this, (UiComposer) composerArg, (Integer) flagsArg)), 1,
                null);
        // getTracker throws here if the tracker has not been set by the time super.onCreate
        // returns.
        ViewTracking.track(this, new TrackSuccessViewReference(getTracker()));
    }
}
