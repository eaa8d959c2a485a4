/*
 * A Glide Key that contributes nothing to the disk cache digest, offered as one shared instance.
 * The private constructor and getInstance() ensure only INSTANCE exists. Because equals is not
 * overridden, identity comparison applies, and every reference is equal.
 */
package app.signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A {@link Key} that adds nothing to the digest.
 */
public final class EmptySignature implements Key {

    private static final EmptySignature INSTANCE = new EmptySignature();

    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    private EmptySignature() {
    }

    /**
     * Leaves the digest untouched, so combining this key with others changes no cache key bytes.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Intentionally empty.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
