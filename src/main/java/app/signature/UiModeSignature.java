/*
 * A Glide Key that extends another signature with the night-mode bits of the current uiMode, so
 * cached images differ between light and dark themes. create() pairs the app-version signature
 * from AppVersionSignature with the masked mode. The digest, equals and hashCode each combine both
 * parts, so two keys match only when the wrapped key and the night bits both match.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

/**
 * a {@link Key} implementation that wraps another signature and
 * adds a byte signature for uiMode.
 */
public final class UiModeSignature implements Key {

    private final int uiMode;
    private final Key wrapped;

    private UiModeSignature(int uiMode, Key wrapped) {
        this.uiMode = uiMode;
        this.wrapped = wrapped;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        final Key wrapped = AppVersionSignature.signatureFor(context);
        // Keeps only the night bits. For example, a uiMode of 33 (night yes plus normal type)
        // masked with UI_MODE_NIGHT_MASK (48) leaves 32, so changes to the device-type bits do not
        // alter the key.
        final int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(mode, wrapped);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The wrapped key writes first and the mode second; changing this order changes every
        // resulting cache key.
        wrapped.updateDiskCacheKey(messageDigest);
        // Writes the mode as four big-endian bytes, the ByteBuffer default; a mode of 32 adds 00
        // 00 00 20.
        messageDigest.update(ByteBuffer.allocate(Integer.BYTES).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) o;
            return uiMode == other.uiMode && wrapped.equals(other.wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the wrapped key's hash with uiMode, matching the two fields equals compares.
        return Util.hashCode(wrapped, uiMode);
    }
}
