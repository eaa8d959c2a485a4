/*
 * Hosts the public ratings screen in a Compose tree that onCreate attaches. Control runs from
 * onCreate to ActivityContent, which wraps the content in AppTheme. From there it goes through
 * invokeContent to PublicRatingsContent, which builds one remembered logout callback and passes it
 * to PublicRatingsScreen.content. That callback reaches the navigator stored in commonNavigator,
 * so the field must be set before the first composition.
 */
package com.syleto.squirrel.android.ratings.presentation.publicratings.ui;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.AppTheme;
import unnamed.BasePublicRatingsActivity;
import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.ComposeActivityContent;
import unnamed.ComposeTrace;
import unnamed.ObjectEqualityUtil;
import unnamed.PublicRatingsScreen;
import unnamed.UiComposer;

public final class PublicRatingsActivity extends BasePublicRatingsActivity {
   /**
    * Not assigned in this class and read only through getCommonNavigator, which checks it for
    * null.
    */
   public CommonNavigator commonNavigator;

   public static Unit ActivityContent(final PublicRatingsActivity activity, UiComposer $composer, final int $changed) {
      // The first argument is true unless the low two bits of $changed are exactly 2. For example,
      // $changed = 2 gives false and 1 gives true. The lowest bit goes along as well, and a false
      // answer skips the whole group.
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(-2041576549, $changed, -1, "com.syleto.squirrel.android.ratings.presentation.publicratings.ui.PublicRatingsActivity.onCreate.<anonymous> (PublicRatingsActivity.kt:21)");
         }

         AppTheme.themed(null, false, ComposableLambdas.rememberComposableLambda(-1087496589, true,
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
    * Only adapts the Function2 lambda's boxed Integer to the int flag PublicRatingsContent takes.
    */
   public static Unit invokeContent(PublicRatingsActivity activity, UiComposer $composer, int $changed) {
      return PublicRatingsContent(activity, $composer, $changed);
   }

   public static final Unit PublicRatingsContent(PublicRatingsActivity activity, UiComposer $composer, int $changed) {
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(-1087496589, $changed, -1, "com.syleto.squirrel.android.ratings.presentation.publicratings.ui.PublicRatingsActivity.onCreate.<anonymous>.<anonymous> (PublicRatingsActivity.kt:22)");
         }

         // The callback is remembered across recompositions and rebuilt only when the navigator changes.
         CommonNavigator navigator = activity.getCommonNavigator();
         // On the first pass the slot holds the Empty marker, so a LogoutAction is built and
         // stored. Later passes with the same navigator reuse it, and a different navigator
         // instance gets a fresh one bound to it.
         boolean navigatorChanged = $composer.changedInstance(navigator);
         Object onLogout = $composer.rememberedValue();
         if (navigatorChanged || onLogout == UiComposer.Companion.getEmpty()) {
            onLogout = new LogoutAction(navigator);
            $composer.updateRememberedValue(onLogout);
         }
         // Unlike the private ratings screen, this screen gets no finish callback, only logout.
         PublicRatingsScreen.content((Function0) onLogout, null, $composer, 0, 2);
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
      ComposeActivityContent.setContent(this, null, ComposableLambdas.composableLambdaInstance(-2041576549, true,
            (Function2) (composer, changed) -> ActivityContent(this, (UiComposer) composer, (Integer) changed)), 1, null);
   }
}
