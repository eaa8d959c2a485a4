/*
 * Wraps the stored E2_2 metadata and app name in a new G2_2 when call() runs, and returns it
 * inside a zzx tagged "internal.appMetadata".
 */
package app.measurement.ipc;

import com.google.android.gms.internal.measurement.zzx;
import com.google.android.gms.measurement.internal.E2_2;
import com.google.android.gms.measurement.internal.G2_2;

import java.util.concurrent.Callable;

public final class AppMetadataCallable implements Callable {
    private E2_2 metadata;
    private String appName;

    public AppMetadataCallable(final E2_2 metadata, final String appName) {
        super();
        this.metadata = metadata;
        this.appName = appName;
    }

    @Override
    public final Object call() {
        // Reads both fields fresh on each call, so every call returns a new zzx and G2_2.
        final E2_2 metadata = this.metadata;
        final String appName = this.appName;
        return new zzx("internal.appMetadata", new G2_2(metadata, appName));
    }
}
