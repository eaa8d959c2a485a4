package analytics.adjust;

import En.c_2;
import En.e_2;

/**
 * Each call delegates client creation to the shared AdjustConfigProvider instance.
 */
public final class SessionFactory implements c_2<AdjustClient> {
    public static AdjustClient createSession() {
        return e_2.d(AdjustConfigProvider.INSTANCE.createAdjustClient());
    }
}
