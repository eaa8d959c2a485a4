/*
 * Shows the personal info screen. onCreate passes a nested lambda to ic4.b, the outer level wraps
 * the inner one in AppTheme, and the inner level builds two callbacks before calling
 * PersonalInfoScreen. One callback is a LogoutUserAction over the injected CommonNavigator, read
 * through getCommonNavigator. The other opens a PersonalInfoDialogFragment.
 */
package com.syleto.squirrel.android.personalinfo.presentation.personalinfo.ui;

import android.os.Bundle;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.AppThemeKt;
import unnamed.CommonNavigator;
import unnamed.Hilt_PersonalInfoActivity;
import unnamed.PersonalInfoDialogFragment;
import unnamed.PersonalInfoScreenKt;
import unnamed.en4;
import unnamed.ic4;
import unnamed.lma;
import unnamed.pm4;
import unnamed.sd4;

public final class PersonalInfoActivity extends Hilt_PersonalInfoActivity {
    @Inject
    public CommonNavigator commonNavigator;

    /**
     * Returns the injected navigator; if the field is still null, lma.m is called with the field
     * name and the method returns null.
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
        // The key 33093680 given to sd4.b is the same number passed to en4.m inside the lambda;
        // the trailing 1 and null go to ic4.b as given.
        ic4.b(this, null, sd4.b(33093680, true, new Function2<pm4, Integer, Unit>() {

            @Override // kotlin.jvm.functions.Function2
            public Unit invoke(pm4 composer, Integer num) {
                invoke(composer, num.intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(pm4 composer, int i) {
                // Worked example: i = 2 gives (2 & 3) == 2, so p gets false and 0; i = 3 gives
                // true and 1. When p returns false, M is called and the rest of the body,
                // including the en4 calls, is skipped.
                if (!composer.p((i & 3) != 2, i & 1)) {
                    composer.M();
                    return;
                }
                if (en4.j()) {
                    en4.m(33093680, i, -1, "com.syleto.squirrel.android.personalinfo.presentation.personalinfo.ui.PersonalInfoActivity.onCreate.<anonymous> (PersonalInfoActivity.kt:22)");
                }
                AppThemeKt.AppTheme(null, false, sd4.d(2075901192, true, new Function2<pm4, Integer, Unit>() {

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
                            en4.m(2075901192, i, -1, "com.syleto.squirrel.android.personalinfo.presentation.personalinfo.ui.PersonalInfoActivity.onCreate.<anonymous>.<anonymous> (PersonalInfoActivity.kt:23)");
                        }
                        CommonNavigator commonNavigator = PersonalInfoActivity.this.getCommonNavigator();
                        // Reuse the remembered callback unless its input changed.
                        boolean changed = composer.F(commonNavigator);
                        Object remembered = composer.D();
                        // A new LogoutUserAction is built and handed to t when F reports true or D
                        // returns the pm4.a_6.a() marker, as on a first pass.
                        if (changed || remembered == pm4.a_6.a()) {
                            remembered = new LogoutUserAction(commonNavigator);
                            composer.t(remembered);
                        }
                        // The dialog callback is keyed on the activity itself, because the lambda
                        // captures it to reach getSupportFragmentManager.
                        boolean activityChanged = composer.F(PersonalInfoActivity.this);
                        Object showDialog = composer.D();
                        if (activityChanged || showDialog == pm4.a_6.a()) {
                            showDialog = (Function0<Unit>) () -> {
                                // Every call builds a fresh dialog fragment from the companion
                                // factory, so repeated taps create separate instances.
                                PersonalInfoDialogFragment dialog = PersonalInfoDialogFragment.Companion.newInstance();
                                dialog.show(PersonalInfoActivity.this.getSupportFragmentManager(), dialog.getTag());
                                return Unit.INSTANCE;
                            };
                            composer.t(showDialog);
                        }
                        // Positional: the logout callback comes first and the dialog opener
                        // second; null, 0 and 4 are passed unchanged.
                        PersonalInfoScreenKt.PersonalInfoScreen((Function0) ((KFunction) remembered), (Function0) showDialog, null, composer, 0, 4);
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
