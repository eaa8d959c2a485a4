package com.syleto.squirrel.android.schedule.presentation.pause.ui;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.AppTheme;
import unnamed.BasePauseScheduleActivity;
import unnamed.CommonNavigator;
import unnamed.ComposableLambdas;
import unnamed.ComposeActivityContent;
import unnamed.ComposeTrace;
import unnamed.ObjectEqualityUtil;
import unnamed.PauseScheduleScreen;
import unnamed.UiComposer;

/**
 * The screen is built only through setContent in onCreate. A success exit reports a result to the
 * caller.
 */
public final class PauseScheduleActivity extends BasePauseScheduleActivity {
   /**
    * Must be assigned before the content first composes, because PauseScheduleContent reads it
    * through getCommonNavigator.
    */
   public CommonNavigator commonNavigator;

   /**
    * The body runs unless the two low bits of $changed equal 2 and the composer allows a skip. A
    * skipped pass calls skipToGroupEnd.
    */
   public static Unit ActivityContent(final PauseScheduleActivity activity, UiComposer $composer, final int $changed) {
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(-1390964007, $changed, -1, "com.syleto.squirrel.android.schedule.presentation.pause.ui.PauseScheduleActivity.onCreate.<anonymous> (PauseScheduleActivity.kt:21)");
         }

         // Key 733182721 matches the trace key in PauseScheduleContent. Change both together.
         AppTheme.themed(null, false, ComposableLambdas.rememberComposableLambda(733182721, true,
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

   public static Unit invokeContent(PauseScheduleActivity activity, UiComposer $composer, int $changed) {
      return PauseScheduleContent(activity, $composer, $changed);
   }

   /**
    * Gives FinishAction a way into finishWithSuccess, which is private.
    */
   public static final void invokeFinishWithSuccess(PauseScheduleActivity activity) {
      activity.finishWithSuccess();
   }

   private final void finishWithSuccess() {
      // -1 is Activity.RESULT_OK. It is set before finish so the caller receives it.
      this.setResult(-1);
      this.finish();
   }

   public static final Unit PauseScheduleContent(PauseScheduleActivity activity, UiComposer $composer, int $changed) {
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(733182721, $changed, -1, "com.syleto.squirrel.android.schedule.presentation.pause.ui.PauseScheduleActivity.onCreate.<anonymous>.<anonymous> (PauseScheduleActivity.kt:22)");
         }

         // Callbacks are remembered across recompositions and rebuilt only when their receiver changes.
         CommonNavigator navigator = activity.getCommonNavigator();
         // The callback is built on the first pass, when the empty sentinel is returned, or when
         // the navigator instance changes. Logout is read before finish here, unlike the private
         // ratings screen. Keep this order fixed between passes.
         boolean navigatorChanged = $composer.changedInstance(navigator);
         Object onLogout = $composer.rememberedValue();
         if (navigatorChanged || onLogout == UiComposer.Companion.getEmpty()) {
            onLogout = new LogoutAction(navigator);
            $composer.updateRememberedValue(onLogout);
         }
         Function0 logoutFunction = (Function0) onLogout;
         boolean activityChanged = $composer.changedInstance(activity);
         Object onFinishWithSuccess = $composer.rememberedValue();
         if (activityChanged || onFinishWithSuccess == UiComposer.Companion.getEmpty()) {
            onFinishWithSuccess = new FinishAction(activity);
            $composer.updateRememberedValue(onFinishWithSuccess);
         }
         PauseScheduleScreen.content(logoutFunction, (Function0) onFinishWithSuccess, null, $composer, 0, 4);
         if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Returns the navigator field. An unset field is reported by name through
    * throwUninitializedProperty.
    */
   public final CommonNavigator getCommonNavigator() {
      CommonNavigator navigator = this.commonNavigator;
      if (navigator == null) {
         ObjectEqualityUtil.throwUninitializedProperty("commonNavigator");
      }

      return navigator;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The base onCreate runs first. Key -1390964007 must match the trace key in ActivityContent.
      super.onCreate(savedInstanceState);
      ComposeActivityContent.setContent(this, null, ComposableLambdas.composableLambdaInstance(-1390964007, true,
            (Function2) (composer, changed) -> ActivityContent(this, (UiComposer) composer, (Integer) changed)), 1, null);
   }
}
