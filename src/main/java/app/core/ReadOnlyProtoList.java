/*
 * A read-only view over another RawStringList. Element reads, size, raw elements and underlying
 * elements all pass straight to the delegate, while addElement throws
 * UnsupportedOperationException. Iteration uses dedicated iterator classes that are given this
 * view.
 */
package app.core;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyProtoList extends AbstractList implements RandomAccess, RawStringList {
    public final RawStringList delegate;

    public ReadOnlyProtoList(RawStringList delegate) {
        this.delegate = delegate;
    }

    @Override
    public final RawStringList asReadOnly() {
        return this;
    }

    @Override
    public final Object rawElement(int i) {
        return this.delegate.rawElement(i);
    }

    @Override
    public final List underlyingElements() {
        return this.delegate.underlyingElements();
    }

    @Override
    public final void addElement(ByteChunk element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object get(int index) {
        return ((RawStringArrayList) this.delegate).get(index);
    }

    @Override
    public final Iterator iterator() {
        return new ReadOnlyProtoIterator(this);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new ReadOnlyProtoListIterator(this, index);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }
}
