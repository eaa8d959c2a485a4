/*
 * Hosts the private ratings screen in a Compose tree that onCreate attaches. Control runs from
 * onCreate to ActivityContent, which wraps the content in AppTheme. From there it goes through
 * invokeContent to PrivateRatingsContent, which builds two remembered callbacks and passes them to
 * PrivateRatingsScreen.content. The finish callback closes this activity, and the logout callback
 * goes through the navigator in commonNavigator, which must be set before the first composition
 * reads it.
 */
package com.syleto.squirrel.android.ratings.presentation.privateratings.ui;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.AppTheme;
import unnamed.BasePrivateRatingsActivity;
import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.ComposeActivityContent;
import unnamed.ComposeTrace;
import unnamed.ObjectEqualityUtil;
import unnamed.PrivateRatingsScreen;
import unnamed.UiComposer;

public final class PrivateRatingsActivity extends BasePrivateRatingsActivity {
   /**
    * Not assigned in this class and read only through getCommonNavigator, which checks it for
    * null.
    */
   public CommonNavigator commonNavigator;

   public static Unit ActivityContent(final PrivateRatingsActivity activity, UiComposer $composer, final int $changed) {
      // The first argument is true unless the low two bits of $changed are exactly 2. For $changed
      // = 6 they are 2, and for 5 they are 1. The lowest bit goes along as well, and a false
      // answer skips the whole group.
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(-712265075, $changed, -1, "com.syleto.squirrel.android.ratings.presentation.privateratings.ui.PrivateRatingsActivity.onCreate.<anonymous> (PrivateRatingsActivity.kt:21)");
         }

         AppTheme.themed(null, false, ComposableLambdas.rememberComposableLambda(-1809741643, true,
               (Function2) (innerComposer, innerChanged) -> invokeContent(activity, (UiComposer) innerComposer, (Integer) innerChanged), $composer, 54),
               $composer, 384, 3);
         if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Only adapts the Function2 lambda's boxed Integer to the int flag PrivateRatingsContent takes,
    * and adds no logic.
    */
   public static Unit invokeContent(PrivateRatingsActivity activity, UiComposer $composer, int $changed) {
      return PrivateRatingsContent(activity, $composer, $changed);
   }

   public static final Unit PrivateRatingsContent(PrivateRatingsActivity activity, UiComposer $composer, int $changed) {
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(-1809741643, $changed, -1, "com.syleto.squirrel.android.ratings.presentation.privateratings.ui.PrivateRatingsActivity.onCreate.<anonymous>.<anonymous> (PrivateRatingsActivity.kt:22)");
         }

         // Callbacks are remembered across recompositions and rebuilt only when their receiver changes.
         boolean activityChanged = $composer.changedInstance(activity);
         // On the first pass the slot holds the Empty marker, so a new FinishAction is built and
         // stored. Later passes with the same activity reuse the stored instance, so the screen
         // keeps getting the same callback object.
         Object onFinish = $composer.rememberedValue();
         if (activityChanged || onFinish == UiComposer.Companion.getEmpty()) {
            onFinish = new FinishAction(activity);
            $composer.updateRememberedValue(onFinish);
         }
         Function0 finishFunction = (Function0) onFinish;
         // Fetched during composition, so the null check in getCommonNavigator runs on every
         // executed pass and not only when logout is triggered.
         CommonNavigator navigator = activity.getCommonNavigator();
         boolean navigatorChanged = $composer.changedInstance(navigator);
         Object onLogout = $composer.rememberedValue();
         // A different navigator instance forces a fresh LogoutAction bound to it, so the callback
         // follows the current navigator.
         if (navigatorChanged || onLogout == UiComposer.Companion.getEmpty()) {
            onLogout = new LogoutAction(navigator);
            $composer.updateRememberedValue(onLogout);
         }
         PrivateRatingsScreen.content(finishFunction, (Function0) onLogout, null, $composer, 0, 4);
         if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public final CommonNavigator getCommonNavigator() {
      // A null field is passed by name to ObjectEqualityUtil.throwUninitializedProperty before the
      // value is returned.
      CommonNavigator navigator = this.commonNavigator;
      if (navigator == null) {
         ObjectEqualityUtil.throwUninitializedProperty("commonNavigator");
      }

      return navigator;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // super.onCreate runs first, as Android requires. The content lambda then hands this
      // activity to ActivityContent on each composition.
      ComposeActivityContent.setContent(this, null, ComposableLambdas.composableLambdaInstance(-712265075, true,
            (Function2) (composer, changed) -> ActivityContent(this, (UiComposer) composer, (Integer) changed)), 1, null);
   }
}
