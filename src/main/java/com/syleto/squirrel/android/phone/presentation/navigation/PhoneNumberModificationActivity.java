/*
 * Shows the phone number modification screen and finishes with an OK result when it completes.
 * onCreate passes a nested lambda to ic4.b, and the outer level wraps the inner one in AppTheme.
 * The inner level gets a controller from o1e.a and builds two callbacks: a FinishCallback over
 * this activity and a LogoutUserAction over the injected CommonNavigator. It passes all three to
 * PhoneNumberModificationScreen.
 */
package com.syleto.squirrel.android.phone.presentation.navigation;

import android.os.Bundle;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.AppThemeKt;
import unnamed.CommonNavigator;
import unnamed.Hilt_PhoneNumberModificationActivity;
import unnamed.PhoneNumberModificationScreenKt;
import unnamed.c5e;
import unnamed.en4;
import unnamed.ic4;
import unnamed.lma;
import unnamed.n1e;
import unnamed.o1e;
import unnamed.pm4;
import unnamed.sd4;

public final class PhoneNumberModificationActivity extends Hilt_PhoneNumberModificationActivity {
    @Inject
    public CommonNavigator commonNavigator;

    /**
     * Returns the injected navigator; when the field is null, lma.m is called with the field name
     * and null is returned.
     */
    public final CommonNavigator getCommonNavigator() {
        CommonNavigator result;
        CommonNavigator navigator = this.commonNavigator;
        if (navigator != null) {
            result = navigator;
        } else {
            lma.m("commonNavigator");
            result = null;
        }
        return result;
    }

    /**
     * Reached through FinishCallback; setResult runs before finish so the OK code is in place when
     * the activity closes.
     */
    public final void finishWithResult() {
        // -1 is RESULT_OK
        setResult(-1);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ic4.b(this, null, sd4.b(330184050, true, new Function2<pm4, Integer, Unit>() {

            @Override // kotlin.jvm.functions.Function2
            public Unit invoke(pm4 composer, Integer num) {
                invoke(composer, num.intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(pm4 composer, int i) {
                // Worked example: i = 2 makes (i & 3) == 2, so p receives false and 0, while i = 3
                // gives true and 1. A false result from p leads to M and skips the whole body.
                if (!composer.p((i & 3) != 2, i & 1)) {
                    composer.M();
                    return;
                }
                if (en4.j()) {
                    en4.m(330184050, i, -1, "com.syleto.squirrel.android.phone.presentation.navigation.PhoneNumberModificationActivity.onCreate.<anonymous> (PhoneNumberModificationActivity.kt:22)");
                }
                AppThemeKt.AppTheme(null, false, sd4.d(2093141066, true, new Function2<pm4, Integer, Unit>() {

                    @Override // kotlin.jvm.functions.Function2
                    public Unit invoke(pm4 composer, Integer num) {
                        invoke(composer, num.intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(pm4 composer, int i) {
                        if (!composer.p((i & 3) != 2, i & 1)) {
                            composer.M();
                            return;
                        }
                        if (en4.j()) {
                            en4.m(2093141066, i, -1, "com.syleto.squirrel.android.phone.presentation.navigation.PhoneNumberModificationActivity.onCreate.<anonymous>.<anonymous> (PhoneNumberModificationActivity.kt:23)");
                        }
                        // The controller comes from o1e.a with an empty c5e array and becomes the
                        // screen's first argument.
                        n1e controller = o1e.a(new c5e[0], composer, 0);
                        // Reuse the remembered callbacks unless their inputs changed.
                        boolean changed = composer.F(PhoneNumberModificationActivity.this);
                        Object remembered = composer.D();
                        // A FinishCallback is created and passed to t only when F reports true for
                        // the activity or D yields the pm4.a_6.a() marker. Otherwise the stored
                        // one is kept.
                        if (changed || remembered == pm4.a_6.a()) {
                            remembered = new FinishCallback(PhoneNumberModificationActivity.this);
                            composer.t(remembered);
                        }
                        // The cast chain ends at Function0, which FinishCallback implements.
                        Function0 finishAction = (Function0) ((KFunction) remembered);
                        CommonNavigator commonNavigator = PhoneNumberModificationActivity.this.getCommonNavigator();
                        boolean navigatorChanged = composer.F(commonNavigator);
                        Object rememberedLogout = composer.D();
                        // Same rule keyed on the navigator: a fresh LogoutUserAction only on a
                        // change or when D yields the marker.
                        if (navigatorChanged || rememberedLogout == pm4.a_6.a()) {
                            rememberedLogout = new LogoutUserAction(commonNavigator);
                            composer.t(rememberedLogout);
                        }
                        // Positional: controller, then finish action, then logout action; the
                        // trailing 0 is passed as given.
                        PhoneNumberModificationScreenKt.PhoneNumberModificationScreen(controller, finishAction, (Function0) ((KFunction) rememberedLogout), composer, 0);
                        if (en4.j()) {
                            en4.l();
                        }
                    }
                }, composer, 54), composer, 384, 3);
                if (en4.j()) {
                    en4.l();
                }
            }
        }), 1, null);
    }
}
