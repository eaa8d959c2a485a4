package analytics.adjust;

import app.network3.AppConfiguration;
import En.c_2;
import En.e_2;

/**
 * Exposes the app token from the configuration through the shared AdjustConfigProvider instance.
 */
public final class AuthTokenFactory implements c_2<String> {
    public static String createAuthToken(AppConfiguration appConfiguration) {
        return e_2.d(AdjustConfigProvider.INSTANCE.getAppToken(appConfiguration));
    }
}
