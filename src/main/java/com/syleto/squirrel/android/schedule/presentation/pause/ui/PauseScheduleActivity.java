/*
 * Hosts the pause-schedule screen with Jetpack Compose. onCreate sets content that runs
 * ActivityContent, which wraps everything in PixarTheme. Inside, PauseScheduleContent builds two
 * remembered callbacks, logout through commonNavigator and finish-with-result through this
 * activity, and passes them to PauseScheduleScreen. Finishing this way sets RESULT_OK before
 * closing, so whoever started the activity sees success. commonNavigator must be assigned before
 * the first composition, because reading it unset throws.
 */
package com.syleto.squirrel.android.schedule.presentation.pause.ui;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.theme.PixarThemeKtKt;
import kotlin.jvm.internal.Intrinsics;
import navigation.CommonNavigator;

public final class PauseScheduleActivity extends BasePauseScheduleActivity {
   /**
    * Not assigned in this class. It is read through getCommonNavigator, which throws while it is
    * null.
    */
   public CommonNavigator commonNavigator;

   public static Unit ActivityContent(final PauseScheduleActivity activity, Composer $composer, final int $changed) {
      // The body runs when the low two bits of $changed differ from 2, or when the composer is not
      // skipping. With $changed = 2 and skipping on, the group is skipped, while $changed = 0
      // always runs the body.
      if (($changed & 3) != 2 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1390964007, $changed, -1, "com.syleto.squirrel.android.schedule.presentation.pause.ui.PauseScheduleActivity.onCreate.<anonymous> (PauseScheduleActivity.kt:21)");
         }

         PixarThemeKtKt.PixarTheme(null, false, (Function2) ComposableLambdaKt.rememberComposableLambda(733182721, true,
               (Function2) (innerComposer, innerChanged) -> invokeContent(activity, (Composer) innerComposer, (Integer) innerChanged), $composer, 54),
               $composer, 384, 3);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Only adapts the Function2 lambda's boxed Integer to the int flag PauseScheduleContent takes.
    */
   public static Unit invokeContent(PauseScheduleActivity activity, Composer $composer, int $changed) {
      return PauseScheduleContent(activity, $composer, $changed);
   }

   /**
    * Static bridge so FinishAction, a separate class, can reach the private finishWithSuccess.
    */
   public static final void invokeFinishWithSuccess(PauseScheduleActivity activity) {
      activity.finishWithSuccess();
   }

   private final void finishWithSuccess() {
      // Set before finish so the caller receives it.
      this.setResult(RESULT_OK);
      this.finish();
   }

   public static final Unit PauseScheduleContent(PauseScheduleActivity activity, Composer $composer, int $changed) {
      if (($changed & 3) != 2 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(733182721, $changed, -1, "com.syleto.squirrel.android.schedule.presentation.pause.ui.PauseScheduleActivity.onCreate.<anonymous>.<anonymous> (PauseScheduleActivity.kt:22)");
         }

         // Callbacks are remembered across recompositions and rebuilt only when their receiver changes.
         CommonNavigator navigator = activity.getCommonNavigator();
         // Compose hands back remembered slots in call order. The logout callback is read first
         // and the finish callback second on every pass, so reordering these blocks would swap
         // which stored object each one gets.
         boolean navigatorChanged = $composer.changedInstance(navigator);
         Object onLogout = $composer.rememberedValue();
         // On the first pass the slot holds Composer.Empty, so a new LogoutAction is built and
         // stored. Later passes with the same navigator reuse it.
         if (navigatorChanged || onLogout == Composer.Companion.getEmpty()) {
            onLogout = new LogoutAction(navigator);
            $composer.updateRememberedValue(onLogout);
         }
         Function0 logoutFunction = (Function0) onLogout;
         boolean activityChanged = $composer.changedInstance(activity);
         Object onFinishWithSuccess = $composer.rememberedValue();
         // A different activity instance, or an empty slot, yields a fresh FinishAction bound to
         // that activity.
         if (activityChanged || onFinishWithSuccess == Composer.Companion.getEmpty()) {
            onFinishWithSuccess = new FinishAction(activity);
            $composer.updateRememberedValue(onFinishWithSuccess);
         }
         // The argument order differs from the private ratings screen: logout comes first here and
         // finish second.
         PauseScheduleScreenKt.PauseScheduleScreen(logoutFunction, (Function0) onFinishWithSuccess, null, $composer, 0, 4);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public final CommonNavigator getCommonNavigator() {
      // A null field makes Kotlin's Intrinsics throw UninitializedPropertyAccessException naming
      // commonNavigator, so the return only happens for a set field.
      CommonNavigator navigator = this.commonNavigator;
      if (navigator == null) {
         Intrinsics.throwUninitializedPropertyAccessException("commonNavigator");
      }

      return navigator;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // super.onCreate runs first, as Android requires. setContent then attaches the composition,
      // whose lambda passes this activity to ActivityContent.
      ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-1390964007, true,
            (Function2) (composer, changed) -> ActivityContent(this, (Composer) composer, (Integer) changed)));
   }
}
