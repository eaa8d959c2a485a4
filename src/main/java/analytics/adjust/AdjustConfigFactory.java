/*
 * Builds an AdjustConfig by passing the context, app token, environment, configuration and
 * deeplink listener to AdjustConfigProvider.INSTANCE; Dagger's checkNotNullFromProvides throws
 * NullPointerException when the provider returns null.
 */
package analytics.adjust;

import android.content.Context;

import app.network3.AppConfiguration;
import com.adjust.sdk.AdjustConfig;
import dagger.internal.Preconditions;

public final class AdjustConfigFactory {
    public static AdjustConfig createAdjustConfig(
            Context context,
            String appToken,
            String environment,
            AppConfiguration appConfiguration,
            AdjustDeeplinkListener deeplinkListener
    ) {
        return Preconditions.checkNotNullFromProvides(AdjustConfigProvider.INSTANCE.createAdjustConfig(context, appToken, environment, appConfiguration, deeplinkListener));
    }
}
