/*
 * Sets content through ic4.b, with renderErrorScreen wrapping renderErrorContent in wtn.b, and
 * renderErrorContent calling jl7.t. jl7.t receives a one-argument FinishWithResultRef. That
 * callback routes an int through finishWithResult to setResultAndFinish, which records the int as
 * the result code and closes the activity. The callback is kept through pm4 and rebuilt only when
 * F reports the activity changed or D returns pm4.a_6.a().
 */
package com.syleto.squirrel.android.live.presentation.error;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.en4;
import unnamed.ic4;
import unnamed.jl7;
import unnamed.pm4;
import unnamed.sd4;
import unnamed.vo9;
import unnamed.wtn;

public final class ErrorFullScreenActivity extends vo9 {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ic4.b(this, null, sd4.b(-384600256, true, (Function2) (composer, changed) -> renderErrorScreen(this, (pm4) composer, (Integer) changed)), 1, null);
   }

   /**
    * setResult is called before finish so the result code is already set when the activity closes.
    */
   public final void setResultAndFinish(int result) {
      this.setResult(result);
      this.finish();
   }

   public static Unit renderErrorScreen(ErrorFullScreenActivity this$0, pm4 $composer, int $changed) {
      // If pm4.p returns false, the nested content is skipped and M is called. en4 tracing runs
      // only while en4.j returns true.
      if ($composer.p(($changed & 3) != 2, $changed & 1)) {
         if (en4.j()) {
            en4.m(-384600256, $changed, -1, "com.syleto.squirrel.android.live.presentation.error.ErrorFullScreenActivity.onCreate.<anonymous> (ErrorFullScreenActivity.kt:17)");
         }

         wtn.b(null, false, sd4.d(-1812676584, true, (Function2) (composer, changed) -> renderErrorContent(this$0, (pm4) composer, (Integer) changed), $composer, 54), $composer, 384, 3);
         if (en4.j()) {
            en4.l();
         }
      } else {
         $composer.M();
      }

      return Unit.INSTANCE;
   }

   public static final Unit renderErrorContent(ErrorFullScreenActivity this$0, pm4 $composer, int $changed) {
      if ($composer.p(($changed & 3) != 2, $changed & 1)) {
         if (en4.j()) {
            en4.m(-1812676584, $changed, -1, "com.syleto.squirrel.android.live.presentation.error.ErrorFullScreenActivity.onCreate.<anonymous>.<anonymous> (ErrorFullScreenActivity.kt:18)");
         }

         // An existing FinishWithResultRef is reused unless the activity differs or nothing has
         // been stored yet.
         boolean activityChanged = $composer.F(this$0);
         Object finishRef = $composer.D();
         if (activityChanged || finishRef == pm4.a_6.a()) {
            finishRef = new FinishWithResultRef(this$0);
            $composer.t(finishRef);
         }

         jl7.t(null, (Function1)(KFunction)finishRef, $composer, 0, 1);
         if (en4.j()) {
            en4.l();
         }
      } else {
         $composer.M();
      }

      return Unit.INSTANCE;
   }

   /**
    * Takes the activity explicitly so FinishWithResultRef can reach setResultAndFinish from a
    * static call.
    */
   public static final void finishWithResult(ErrorFullScreenActivity activity, int result) {
      activity.setResultAndFinish(result);
   }
}
