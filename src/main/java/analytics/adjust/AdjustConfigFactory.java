package analytics.adjust;

import android.content.Context;

import app.network3.AppConfiguration;
import com.adjust.sdk.AdjustConfig;
import En.c_2;
import En.e_2;

/**
 * All five arguments go unchanged to the shared provider, which builds the AdjustConfig; this
 * class only adds a static entry point.
 */
public final class AdjustConfigFactory implements c_2<AdjustConfig> {
    public static AdjustConfig createAdjustConfig(
            Context context,
            String appToken,
            String environment,
            AppConfiguration appConfiguration,
            AdjustDeeplinkListener deeplinkListener
    ) {
        return e_2.d(AdjustConfigProvider.INSTANCE.createAdjustConfig(context, appToken, environment, appConfiguration, deeplinkListener));
    }
}
