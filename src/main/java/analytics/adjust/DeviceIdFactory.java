package analytics.adjust;

import app.network3.AppConfiguration;
import En.c_2;
import En.e_2;

public final class DeviceIdFactory implements c_2<String> {
    /**
     * Returns whatever getEnvironment yields for the configuration; no identifier is derived here.
     */
    public static String createDeviceId(AppConfiguration appConfiguration) {
        return e_2.d(AdjustConfigProvider.INSTANCE.getEnvironment(appConfiguration));
    }
}
