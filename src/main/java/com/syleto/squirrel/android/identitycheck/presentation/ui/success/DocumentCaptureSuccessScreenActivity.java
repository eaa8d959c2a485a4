/*
 * Sets up the document-capture success screen's UI. setContent composes a ScreenScaffold whose
 * inner body stores one FinishActivityRef for this activity and passes it to
 * DocumentCaptureSuccessContent, so that content's callback closes the screen. No injected fields
 * are read here; the content depends only on the activity instance.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui.success;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.ComposableLambdas;
import unnamed.Composer;
import unnamed.ComposerTracing;
import unnamed.ContentSetter;
import unnamed.DocumentCaptureSuccessContentKt;
import unnamed.IdentityBaseActivity;
import unnamed.ScreenScaffoldKt;

public final class DocumentCaptureSuccessScreenActivity extends IdentityBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContentSetter.setContent(this, null, ComposableLambdas.composableLambdaInstance(
                1952040779, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {

                    // For example, changed = 2 has low bits equal to 2 and bit 0 clear, so the
                    // composer may skip this body. Other values, such as 0 or 3, run it.
                    if (composer.shouldExecute(
                            (changed & 3) != 2, changed & 1)) {

                        // The span opened here is closed by the traceEnd after ScreenScaffold, and
                        // both run only while isTracing is true.
                        if (ComposerTracing.isTracing()) {
                            ComposerTracing.traceStart(
                                    1952040779,
                                    changed,
                                    -1,
                                    "com.syleto.squirrel."
                                            .concat("android.identitycheck.presentation")
                                            .concat(".ui.success.DocumentCaptureSuccessScreenActivity")
                                            .concat(".onCreate.<anonymous> (DocumentCaptureSuccessScreenActivity.kt:16)")
                            );
                        }

                        ScreenScaffoldKt.ScreenScaffold(null, false,
                                ComposableLambdas.rememberComposableLambda(-1653123037,
                                        true, (Function2<Composer, Integer, Unit>) (composer1, changed1) -> {

                                            if (composer1.shouldExecute(
                                                    (changed1 & 3) != 2, changed1 & 1)) {

                                                if (ComposerTracing.isTracing()) {
                                                    ComposerTracing.traceStart(
                                                            -1653123037,
                                                            changed1,
                                                            -1,
                                                            "com.syleto.squirrel."
                                                                    .concat("android.identitycheck.presentation")
                                                                    .concat(".ui.success.DocumentCaptureSuccessScreenActivity")
                                                                    .concat(".onCreate.<anonymous>.<anonymous> (DocumentCaptureSuccessScreenActivity.kt:17)")
                                                    );
                                                }

                                                // In a Java lambda, this still means the enclosing
                                                // activity, so the key and the FinishActivityRef
                                                // receiver are the
                                                // DocumentCaptureSuccessScreenActivity itself.
                                                boolean changed2 = composer1.changed(this);
                                                Object rememberedValue =
                                                        composer1.rememberedValue();

                                                // A new FinishActivityRef is stored only when the
                                                // activity is reported changed or nothing has been
                                                // stored yet (the Empty sentinel). Otherwise the
                                                // earlier instance is reused.
                                                if (changed2 || rememberedValue == Composer.Companion.getEmpty()) {

                                                    rememberedValue = new FinishActivityRef(this);
                                                    composer1.updateRememberedValue(rememberedValue);
                                                }

                                                // The finish callback is the second argument; the
                                                // first is passed as null.
                                                DocumentCaptureSuccessContentKt.DocumentCaptureSuccessContent(
                                                        null, (Function0<Unit>) rememberedValue, composer1, 0, 1);
                                                if (ComposerTracing.isTracing()) {
                                                    ComposerTracing.traceEnd();
                                                }
                                            } else {
                                                // A skipped run keeps the previous content and its
                                                // stored callback.
                                                composer1.skipToGroupEnd();
                                            }

                                            return Unit.INSTANCE;
                                        }, composer, 54), composer, 384, 3);

                        if (ComposerTracing.isTracing()) {
                            ComposerTracing.traceEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        ), 1, null);
    }
}
