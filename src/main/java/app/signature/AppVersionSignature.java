package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A utility class for obtaining and caching a {@link Key} for the version of the current app.
 */
public final class AppVersionSignature {

    /**
     * One key per package name, shared by all threads.
     */
    private static final ConcurrentMap<String, Key> signatures;

    static {
        signatures = new ConcurrentHashMap<>();
    }

    private static PackageInfo packageInfoOf(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), /* flags= */ 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        // A failed lookup is logged and returned as null, which versionOf turns into a random
        // version.
        return null;
    }

    @NonNull
    private static String versionOf(PackageInfo packageInfo) {
        if (packageInfo != null) {
            return String.valueOf(packageInfo.versionCode);
        }
        // A random value cannot equal a key built from a real version code.
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the signature for the current application.
     *
     * <p>If an error occurs reading the package manager (which should not happen normally) than a random signature key is
     * generated at first, but cached afterwards.
     *
     * @param context An Android context.
     */
    @NonNull
    public static Key signatureFor(@NonNull Context context) {
        final String packageName = context.getPackageName();
        Key result = signatures.get(packageName);
        // Two threads may both build a key here. putIfAbsent keeps whichever is stored first and
        // every caller returns that one, so a package always maps to a single key.
        if(result == null){
            result = buildSignature(context);
            Key previous = signatures.putIfAbsent(packageName, result);
            if (previous != null) {
                result = previous;
            }
        }
        return result;
    }

    @NonNull
    private static Key buildSignature(@NonNull Context context) {
        final PackageInfo info = packageInfoOf(context);
        String version = versionOf(info);
        return new ObjectKey(version);
    }

}
