/*
 * Returns AdjustConfigProvider.INSTANCE.getAppToken for the configuration, and throws
 * NullPointerException when that result is null.
 */
package analytics.adjust;

import app.network3.AppConfiguration;
import dagger.internal.Preconditions;

public final class AuthTokenFactory {
    public static String createAuthToken(AppConfiguration appConfiguration) {
        return Preconditions.checkNotNullFromProvides(AdjustConfigProvider.INSTANCE.getAppToken(appConfiguration));
    }
}
