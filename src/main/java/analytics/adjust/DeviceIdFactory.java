/*
 * Returns AdjustConfigProvider.INSTANCE.getEnvironment for the configuration, and throws
 * NullPointerException when that result is null.
 */
package analytics.adjust;

import app.network3.AppConfiguration;
import dagger.internal.Preconditions;

public final class DeviceIdFactory {
    public static String createDeviceId(AppConfiguration appConfiguration) {
        return Preconditions.checkNotNullFromProvides(AdjustConfigProvider.INSTANCE.getEnvironment(appConfiguration));
    }
}
