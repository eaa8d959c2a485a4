/*
 * A Glide Key that wraps one non-null object and defers to it for identity. Equality and hashCode
 * come from the wrapped value's equals and hashCode. Its disk cache digest comes from the value's
 * toString bytes, so two keys that are equal must also print the same way to share a disk entry.
 * For example, two keys wrapping the string "42" compare equal, hash alike and feed identical
 * bytes.
 */
package app.signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

/**
 * An implementation of {@link Key} that wraps an object and compares by the object's
 * equals and hash code.
 */
public final class ObjectKey implements Key {

    private final Object value;

    public ObjectKey(@NonNull Object object) {
        // Glide's checkNotNull rejects a null object at construction, so equals, hashCode and
        // toString later never deal with a null value.
        this.value = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Encodes the toString text with the charset constant inherited from Key.
        messageDigest.update(value.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Non-ObjectKey arguments, including null, fail the instanceof test and give false.
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return value.equals(other.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + value + '}';
    }
}
