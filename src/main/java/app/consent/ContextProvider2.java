/*
 * Dagger factory that returns the Context held by a ContextProvider module, calling
 * module.getContext on each get and throwing NullPointerException through checkNotNullFromProvides
 * if it returns null.
 */
package app.consent;

import android.content.Context;

public final class ContextProvider2
        implements dagger.internal.Factory<Context> {
    private final ContextProvider module;

    public ContextProvider2(ContextProvider module) {
        this.module = module;
    }

    public static ContextProvider2 create(
            ContextProvider module) {
        return new ContextProvider2(module);
    }

    public static Context provideContext(
            ContextProvider module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.getContext());
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
