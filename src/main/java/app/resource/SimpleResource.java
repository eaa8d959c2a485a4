/*
 * Glide Resource that wraps one non-null value, reports a fixed size of 1 and does nothing on
 * recycle.
 */
package app.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {
    protected final T value;

    public SimpleResource(@NonNull T value) {
        // checkNotNull throws on null, so value is never null after construction.
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public void recycle() { }

    @Override
    @NonNull
    public Class<T> getResourceClass() {
        // Reports the runtime class of the value, which may be a subclass of T.
        Class<T> resourceClass = (Class<T>) value.getClass();
        return resourceClass;
    }

    @Override
    @NonNull
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }
}
