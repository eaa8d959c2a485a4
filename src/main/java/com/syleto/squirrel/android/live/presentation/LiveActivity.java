/*
 * Reads an i5f.b input from the launching intent through j5f.a. When there is none, it reports an
 * IllegalStateException to the event recorder and finishes. Otherwise it installs content through
 * ic4.b, with composeLive wrapping renderLiveScreen in wtn.b. renderLiveScreen passes the input's
 * three values, the trip-request navigator and two kept callbacks to u6c.e. The callbacks are
 * LogoutUserRef on the common navigator and LiveFinishRef on this activity. The three public
 * fields must be assigned before their getters are reached.
 */
package com.syleto.squirrel.android.live.presentation;

import android.content.Intent;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.a24;
import unnamed.aio;
import unnamed.c5e;
import unnamed.en4;
import unnamed.i5f;
import unnamed.ic4;
import unnamed.ip9;
import unnamed.j5f;
import unnamed.lma;
import unnamed.n1e;
import unnamed.o1e;
import unnamed.pm4;
import unnamed.sd4;
import unnamed.tk6;
import unnamed.to7;
import unnamed.u6c;
import unnamed.vzc;
import unnamed.wtn;

public final class LiveActivity extends ip9 {
   public tk6 dismissTripRequestNavigator;
   public a24 commonNavigator;
   public to7 eventRecorder;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = this.getIntent();
      i5f.b input = j5f.a(intent);
      // A null input ends the activity at once, so nothing is rendered and the navigator getters
      // are never reached on this path.
      if (input == null) {
         // The report carries two entries built with aio.a: the intent action through
         // String.valueOf, which gives "null" when there is no action, and a boolean for whether
         // extras exist.
         this.getEventRecorder().a(new IllegalStateException("LiveActivity started with null input"), vzc.m(aio.a("action", String.valueOf(this.getIntent().getAction())), aio.a("has_extras", this.getIntent().getExtras() != null)));
         this.finish();
      } else {
         // The lambda captures the input parsed above, so the intent is read only once per
         // onCreate call.
         ic4.b(this, null, sd4.b(-554740392, true, (Function2) (composer, changed) -> composeLive(input, this, (pm4) composer, (Integer) changed)), 1, null);
      }
   }

   /**
    * When pm4.p returns false the body is skipped and M is called instead. For example, with
    * $changed = 2, ($changed & 3) is 2, so p receives false and 0. Otherwise the work is wrapped
    * in wtn.b, and en4.m and en4.l bracket it only while en4.j returns true.
    */
   public static Unit composeLive(i5f.b input, LiveActivity this$0, pm4 $composer, int $changed) {
      if ($composer.p(($changed & 3) != 2, $changed & 1)) {
         if (en4.j()) {
            en4.m(-554740392, $changed, -1, "com.syleto.squirrel.android.live.presentation.LiveActivity.onCreate.<anonymous> (LiveActivity.kt:45)");
         }

         wtn.b(null, false, sd4.d(783929904, true, (Function2) (composer, changed) -> renderLiveScreen(input, this$0, (pm4) composer, (Integer) changed), $composer, 54), $composer, 384, 3);
         if (en4.j()) {
            en4.l();
         }
      } else {
         $composer.M();
      }

      return Unit.INSTANCE;
   }

   public static final Unit renderLiveScreen(i5f.b input, LiveActivity this$0, pm4 $composer, int $changed) {
      if ($composer.p(($changed & 3) != 2, $changed & 1)) {
         if (en4.j()) {
            en4.m(783929904, $changed, -1, "com.syleto.squirrel.android.live.presentation.LiveActivity.onCreate.<anonymous>.<anonymous> (LiveActivity.kt:46)");
         }

         // o1e.a is called with an empty c5e array, and its result goes straight to u6c.e as the
         // first argument.
         n1e viewModelStore = o1e.a(new c5e[0], $composer, 0);
         String inputValue = input.b();
         int inputNumber = input.a();
         boolean inputFlag = input.c();
         tk6 dismissTripRequestNavigator = this$0.getDismissTripRequestNavigator();
         a24 commonNavigator = this$0.getCommonNavigator();
         // Reuse the remembered reference unless the navigator changed
         boolean navigatorChanged = $composer.F(commonNavigator);
         Object logoutRef = $composer.D();
         // A new reference is built and stored with t when F reports a change or when D returns a
         // value equal to pm4.a_6.a(). Otherwise the object stored earlier is passed on.
         if (navigatorChanged || logoutRef == pm4.a_6.a()) {
            logoutRef = new LogoutUserRef(commonNavigator);
            $composer.t(logoutRef);
         }

         // This uses the same reuse rule, keyed on this activity, so a different activity instance
         // gets a LiveFinishRef bound to itself.
         boolean activityChanged = $composer.F(this$0);
         Object finishRef = $composer.D();
         if (activityChanged || finishRef == pm4.a_6.a()) {
            finishRef = new LiveFinishRef(this$0);
            $composer.t(finishRef);
         }

         // Both references are cast to Function0. Invoking them calls c on the common navigator or
         // finish on this activity.
         u6c.e(viewModelStore, inputValue, inputNumber, inputFlag, dismissTripRequestNavigator, (Function0)(KFunction)logoutRef, (Function0)(KFunction)finishRef, $composer, 0);
         if (en4.j()) {
            en4.l();
         }
      } else {
         $composer.M();
      }

      return Unit.INSTANCE;
   }

   /**
    * Returns the field when it is set. When it is null, the field name is passed to lma.m and null
    * is returned. The two getters below follow the same rule.
    */
   public final a24 getCommonNavigator() {
      a24 navigator = this.commonNavigator;
      if (navigator != null) {
         return navigator;
      } else {
         lma.m("commonNavigator");
         return null;
      }
   }

   public final tk6 getDismissTripRequestNavigator() {
      tk6 navigator = this.dismissTripRequestNavigator;
      if (navigator != null) {
         return navigator;
      } else {
         lma.m("dismissTripRequestNavigator");
         return null;
      }
   }

   public final to7 getEventRecorder() {
      to7 recorder = this.eventRecorder;
      if (recorder != null) {
         return recorder;
      } else {
         lma.m("eventRecorder");
         return null;
      }
   }
}
