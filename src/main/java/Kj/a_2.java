/*
 * Maps priority values of f_2 to stored ints and back. The static block fills b with three fixed
 * pairs and then builds the reverse table a from b, so the two directions stay in step. a(f_2)
 * reads b and b(int) reads a, and each throws rather than returning a default for an unmapped key.
 */
package Kj;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashMap;

import xj.f_2;

/**
 * Two-way mapping between priorities and their persisted int values.
 */
public final class a_2 {

    private static SparseArray<f_2> a = new SparseArray<>();

    private static HashMap<f_2, Integer> b = new HashMap<>();

    static {
        b.put(f_2.DEFAULT, 0);
        b.put(f_2.VERY_LOW, 1);
        b.put(f_2.HIGHEST, 2);

        // Building a from b means each pair is written only once. For example, HIGHEST→2 in b
        // gives a.get(2) == HIGHEST.
        for (f_2 priority : b.keySet()) {
            a.append(b.get(priority), priority);
        }
    }

    public static int a(@NonNull f_2 priority) {
        Integer value = b.get(priority);
        if (value == null){
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    @NonNull
    public static f_2 b(int value) {
        f_2 priority = a.get(value);
        if (priority != null) {
            return priority;
        }

        throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
}
