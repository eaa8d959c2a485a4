/*
 * Dagger factory that returns the UserAgent held by an SdkDependencies module, calling
 * getUserAgentRepository on each get and throwing NullPointerException through
 * checkNotNullFromProvides if it returns null.
 */
package app.consent;

public final class RepositoryProvider
        implements dagger.internal.Factory<UserAgent> {
    private final SdkDependencies module;

    public RepositoryProvider(SdkDependencies module) {
        this.module = module;
    }

    public static RepositoryProvider create(
            SdkDependencies module) {
        return new RepositoryProvider(module);
    }

    public static UserAgent provideInstance(
            SdkDependencies module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.getUserAgentRepository());
    }

    @Override
    public UserAgent get() {
        return provideInstance(module);
    }
}
