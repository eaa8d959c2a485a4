/*
 * Glide Transformation that hands back each resource unchanged, shared as one instance for every
 * type parameter. Because it alters nothing, it writes nothing into the disk cache key.
 */
package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    private static final Transformation<?> INSTANCE = new IdentityTransformation<>();

    /**
     * Private, so the shared INSTANCE is the only object of this class.
     */
    private IdentityTransformation() { }

    @NonNull
    public static <T> IdentityTransformation<T> getInstance() {
        // The cast holds for any T because transform only returns the resource it is given.
        IdentityTransformation<T> instance = (IdentityTransformation<T>) INSTANCE;
        return instance;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) { }

    @Override
    @NonNull
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource,
            int outWidth,
            int outHeight) {
        return resource;
    }
}
