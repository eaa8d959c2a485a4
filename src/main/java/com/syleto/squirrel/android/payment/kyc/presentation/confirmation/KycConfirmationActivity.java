/*
 * Sets content through ic4.b, and renderKycScreen wraps renderKycContent in wtn.b.
 * renderKycContent passes s9b.j a no-argument callback that finishes this activity. The
 * KycFinishRef callback is kept through pm4 and rebuilt only when F reports the activity changed
 * or D returns pm4.a_6.a(). No intent data is read.
 */
package com.syleto.squirrel.android.payment.kyc.presentation.confirmation;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.en4;
import unnamed.ep9;
import unnamed.ic4;
import unnamed.pm4;
import unnamed.s9b;
import unnamed.sd4;
import unnamed.wtn;

public final class KycConfirmationActivity extends ep9 {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ic4.b(this, null, sd4.b(-381324910, true, (Function2) (composer, changed) -> renderKycScreen(this, (pm4) composer, (Integer) changed)), 1, null);
   }

   public static Unit renderKycScreen(KycConfirmationActivity this$0, pm4 $composer, int $changed) {
      // When pm4.p returns false, M is called and the nested content is not built.
      if ($composer.p(($changed & 3) != 2, $changed & 1)) {
         if (en4.j()) {
            en4.m(-381324910, $changed, -1, "com.syleto.squirrel.android.payment.kyc.presentation.confirmation.KycConfirmationActivity.onCreate.<anonymous> (KycConfirmationActivity.kt:16)");
         }

         wtn.b(null, false, sd4.d(-43360150, true, (Function2) (composer, changed) -> renderKycContent(this$0, (pm4) composer, (Integer) changed), $composer, 54), $composer, 384, 3);
         if (en4.j()) {
            en4.l();
         }
      } else {
         $composer.M();
      }

      return Unit.INSTANCE;
   }

   public static final Unit renderKycContent(KycConfirmationActivity this$0, pm4 $composer, int $changed) {
      if ($composer.p(($changed & 3) != 2, $changed & 1)) {
         if (en4.j()) {
            en4.m(-43360150, $changed, -1, "com.syleto.squirrel.android.payment.kyc.presentation.confirmation.KycConfirmationActivity.onCreate.<anonymous>.<anonymous> (KycConfirmationActivity.kt:17)");
         }

         // Keyed on this activity, so the stored callback always targets the current instance.
         boolean activityChanged = $composer.F(this$0);
         Object finishRef = $composer.D();
         if (activityChanged || finishRef == pm4.a_6.a()) {
            finishRef = new KycFinishRef(this$0);
            $composer.t(finishRef);
         }

         // The reference is cast to Function0, so invoking it from s9b.j calls finish on this
         // activity.
         s9b.j(null, (Function0)(KFunction)finishRef, $composer, 0, 1);
         if (en4.j()) {
            en4.l();
         }
      } else {
         $composer.M();
      }

      return Unit.INSTANCE;
   }
}
