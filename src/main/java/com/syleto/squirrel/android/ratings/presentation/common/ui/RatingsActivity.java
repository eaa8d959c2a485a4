/*
 * Hosts the ratings flow. The activity reads a RatingsNavigationContract.Input from its launch
 * intent, starts RatingsNavHost at a Start destination built from that input's id and rating, and
 * finishes with an OK result carrying the input's result. The input is parsed on the first
 * getNavigationInput call and cached in navigationInput. It must be present, since every read
 * calls getClass on it and a null input throws NullPointerException. RatingsScreen remembers two
 * callbacks: RatingsSuccessfulFinish leads back to finishWithResult, and RatingsLogoutNavigation
 * calls commonNavigator.
 */
package com.syleto.squirrel.android.ratings.presentation.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.ActivityContent;
import unnamed.AppTheme;
import unnamed.BuildVersions;
import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.ComposeTracing;
import unnamed.Lazies;
import unnamed.NavControllers;
import unnamed.PropertyChecks;
import unnamed.RatingsBaseActivity;
import unnamed.RatingsDestination;
import unnamed.RatingsNavigation;
import unnamed.RatingsNavigationContract;
import unnamed.RatingsResultExtras;
import unnamed.ScreenNavController;
import unnamed.ScreenNavigator;
import unnamed.UiComposer;

public final class RatingsActivity extends RatingsBaseActivity {

    public CommonNavigator commonNavigator;
    /**
     * Computed on first getValue, which happens while RatingsScreen composes; later reads reuse
     * the same input.
     */
    public final Lazy navigationInput = Lazies.lazy(() -> readNavigationInput(this));

    public final CommonNavigator getCommonNavigator() {
        CommonNavigator commonNavigator = this.commonNavigator;
        if (commonNavigator != null) {
            return commonNavigator;
        }
        PropertyChecks.throwUninitializedProperty("commonNavigator");
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContent.setContent(this, null, ComposableLambdas.composableLambdaInstance(2084654361, true, (Function2) (composer, changed) ->
                RatingsContent(this, (UiComposer) composer, (Integer) changed)), 1, null);
    }

    /**
     * Returns null when the extra is absent or, on older versions, when it holds an object of
     * another type.
     */
    public static RatingsNavigationContract.Input readNavigationInput(RatingsActivity ratingsActivity) {
        Intent intent = ratingsActivity.getIntent();
        Parcelable parcelableExtra;
        // From Android 13 (Tiramisu) the typed getParcelableExtra overload is used; older versions
        // need the untyped call plus a type check.
        if (BuildVersions.isAtLeastTiramisu()) {
            parcelableExtra = intent.getParcelableExtra("extra_key_ratings_navigation_input", RatingsNavigationContract.Input.class);
        } else {
            Parcelable legacyExtra = intent.getParcelableExtra("extra_key_ratings_navigation_input");
            // The instanceof check maps a value of the wrong type to null instead of letting the
            // cast throw.
            parcelableExtra = (RatingsNavigationContract.Input) (!(legacyExtra instanceof RatingsNavigationContract.Input) ? null : legacyExtra);
        }
        return (RatingsNavigationContract.Input) parcelableExtra;
    }

    public static Unit RatingsContent(RatingsActivity ratingsActivity, UiComposer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(2084654361, i, -1, "com.syleto.squirrel.android.ratings.presentation.common.ui.RatingsActivity.onCreate.<anonymous> (RatingsActivity.kt:33)");
            }
            AppTheme.Content(null, false, ComposableLambdas.rememberComposableLambda(-929418943, true, (Function2) (innerComposer, innerChanged) ->
                    RatingsScreen(ratingsActivity, (UiComposer) innerComposer, (Integer) innerChanged), composer, 54), composer, 384, 3);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit RatingsScreen(RatingsActivity ratingsActivity, UiComposer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-929418943, i, -1, "com.syleto.squirrel.android.ratings.presentation.common.ui.RatingsActivity.onCreate.<anonymous>.<anonymous> (RatingsActivity.kt:34)");
            }
            ScreenNavController navController = NavControllers.rememberNavController(new ScreenNavigator[0], composer, 0);
            RatingsNavigationContract.Input navigationInput = ratingsActivity.getNavigationInput();
            // getClass fails fast with NullPointerException when the intent carried no input; id
            // and rating are then read through the cached value.
            navigationInput.getClass();
            String id = navigationInput.getId();
            RatingsNavigationContract.Input navigationInput2 = ratingsActivity.getNavigationInput();
            navigationInput2.getClass();
            Integer rating = navigationInput2.getRating();
            // Rebuilt on each pass from the same cached input: for example, an input with id "a"
            // and rating 4 always yields Start("a", 4).
            RatingsDestination.Start destination = new RatingsDestination.Start(id, rating);
            boolean changed = composer.changed(ratingsActivity);
            Object remembered = composer.rememberedValue();
            // Keyed on the activity, so the finish callback is rebuilt only for a new activity
            // instance. The navigator-keyed logout callback below reads the next remembered slot,
            // so the two blocks must keep this order.
            if (changed || remembered == UiComposer.Companion.getEmpty()) {
                remembered = new RatingsSuccessfulFinish(ratingsActivity);
                composer.updateRememberedValue(remembered);
            }
            Function0 function0 = (Function0) ((KFunction) remembered);
            CommonNavigator commonNavigator = ratingsActivity.getCommonNavigator();
            boolean changed2 = composer.changed(commonNavigator);
            Object remembered2 = composer.rememberedValue();
            if (changed2 || remembered2 == UiComposer.Companion.getEmpty()) {
                remembered2 = new RatingsLogoutNavigation(commonNavigator);
                composer.updateRememberedValue(remembered2);
            }
            RatingsNavigation.RatingsNavHost(navController, destination, function0, (Function0) ((KFunction) remembered2), composer, 0);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Static entry used by RatingsSuccessfulFinish so that the private finishWithResult can be
     * reached from that class.
     */
    public static final void finishSuccessfully(RatingsActivity ratingsActivity) {
        ratingsActivity.finishWithResult();
    }

    public final RatingsNavigationContract.Input getNavigationInput() {
        return (RatingsNavigationContract.Input) navigationInput.getValue();
    }

    /**
     * Copies the input's result into a fresh Intent via RatingsResultExtras.putResult, sets it
     * with RESULT_OK (-1), then finishes. A missing input throws at getClass before any result is
     * set.
     */
    private final void finishWithResult() {
        Intent intent = new Intent();
        RatingsNavigationContract.Input navigationInput = getNavigationInput();
        navigationInput.getClass();
        setResult(-1, RatingsResultExtras.putResult(intent, navigationInput.getResult()));
        finish();
    }
}
