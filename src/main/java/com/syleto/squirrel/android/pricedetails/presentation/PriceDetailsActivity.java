/*
 * Shows the price details screen with a logout callback. onCreate passes a nested lambda to ic4.b,
 * the outer level wraps the inner one in AppTheme, and the inner level builds one
 * LogoutUserAction. That action wraps the injected CommonNavigator, read through
 * getCommonNavigator, and goes to PriceDetailsScreen.
 */
package com.syleto.squirrel.android.pricedetails.presentation;

import android.os.Bundle;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.AppThemeKt;
import unnamed.CommonNavigator;
import unnamed.Hilt_PriceDetailsActivity;
import unnamed.PriceDetailsScreenKt;
import unnamed.en4;
import unnamed.ic4;
import unnamed.lma;
import unnamed.pm4;
import unnamed.sd4;

public final class PriceDetailsActivity extends Hilt_PriceDetailsActivity {
    @Inject
    public CommonNavigator commonNavigator;

    /**
     * Returns the injected navigator; if the field is null, lma.m is called with the field name
     * and the method returns null.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ic4.b(this, null, sd4.b(879314091, true, new Function2<pm4, Integer, Unit>() {

            @Override // kotlin.jvm.functions.Function2
            public Unit invoke(pm4 composer, Integer num) {
                invoke(composer, num.intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(pm4 composer, int i) {
                // Worked example: i = 2 yields (2 & 3) == 2, so p is given false and 0; i = 3
                // gives true and 1. If p returns false, M is called and the body is skipped.
                if (!composer.p((i & 3) != 2, i & 1)) {
                    composer.M();
                    return;
                }
                if (en4.j()) {
                    en4.m(879314091, i, -1, "com.syleto.squirrel.android.pricedetails.presentation.PriceDetailsActivity.onCreate.<anonymous> (PriceDetailsActivity.kt:24)");
                }
                AppThemeKt.AppTheme(null, false, sd4.d(876657027, true, new Function2<pm4, Integer, Unit>() {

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
                            en4.m(876657027, i, -1, "com.syleto.squirrel.android.pricedetails.presentation.PriceDetailsActivity.onCreate.<anonymous>.<anonymous> (PriceDetailsActivity.kt:25)");
                        }
                        CommonNavigator commonNavigator = PriceDetailsActivity.this.getCommonNavigator();
                        // Reuse the remembered callback unless its input changed.
                        boolean changed = composer.F(commonNavigator);
                        Object remembered = composer.D();
                        // A new LogoutUserAction is built and stored with t only when F reports
                        // true for the navigator or D returns the pm4.a_6.a() marker.
                        if (changed || remembered == pm4.a_6.a()) {
                            remembered = new LogoutUserAction(commonNavigator);
                            composer.t(remembered);
                        }
                        // The logout callback is the second argument; the leading null and the
                        // trailing 0 and 1 are passed as given.
                        PriceDetailsScreenKt.PriceDetailsScreen(null, (Function0) ((KFunction) remembered), composer, 0, 1);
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
