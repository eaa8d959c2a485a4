/*
 * An always-empty Collection of Object: every query method returns a fixed answer and every
 * mutator stores nothing. The size and emptiness checks report 0 and true, contains and
 * containsAll return false, toArray() yields a zero-length array, and add, remove, addAll,
 * removeAll and retainAll all return false.
 */
package app.collect;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public class ObjectCollection implements Collection<Object>, KMappedMarker {

	@Override
	public int size() {
		return 0;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public boolean contains(Object o) {
		return false;
	}

	@Override
	public Iterator<Object> iterator() {
		return null;
	}

	@Override
	public Object[] toArray() {
		return new Object[0];
	}

	@Override
	public <T> T[] toArray(T[] array) {
		return null;
	}

	@Override
	public boolean add(Object set) {
		return false;
	}

	@Override
	public boolean remove(Object o) {
		return false;
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return false;
	}

	@Override
	public boolean addAll(Collection<? extends Object> c) {
		return false;
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		return false;
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		return false;
	}

	@Override
	public void clear() {

	}
}
