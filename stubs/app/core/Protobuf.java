// Stand-ins for the protobuf-lite internals that the message, list and UTF-8 fragments name.
package app.core;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

class MessageBuilder {
    /**
     * The default instance is dropped, whereas protobuf-lite's builder keeps it and builds a fresh
     * message from it.
     */
    MessageBuilder(Object defaultInstance) {}
}

final class ConfigMessage {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    static ConfigMessage getDefaultInstance() { return DEFAULT_INSTANCE; }
}

final class RequestMessage {
    private static final RequestMessage DEFAULT_INSTANCE = new RequestMessage();
    static RequestMessage getDefaultInstance() { return DEFAULT_INSTANCE; }
}

final class MessageType {
    private static final MessageType DEFAULT_INSTANCE = new MessageType();
    static MessageType defaultInstance() { return DEFAULT_INSTANCE; }
}

final class ByteChunk {}

interface RawStringList extends List {
    RawStringList asReadOnly();
    Object rawElement(int index);
    List underlyingElements();
    void addElement(ByteChunk element);
}

final class RawStringArrayList extends ArrayList implements RawStringList {
    @Override public RawStringList asReadOnly() { return new ReadOnlyProtoList(this); }
    @Override public Object rawElement(int index) { return get(index); }
    @Override public List underlyingElements() { return Collections.unmodifiableList(this); }
    @Override public void addElement(ByteChunk element) { add(element); }
}

final class ReadOnlyProtoIterator implements Iterator {
    private final Iterator iterator;

    ReadOnlyProtoIterator(ReadOnlyProtoList list) { iterator = list.delegate.iterator(); }

    @Override public boolean hasNext() { return iterator.hasNext(); }
    @Override public Object next() { return iterator.next(); }
}

final class ReadOnlyProtoListIterator implements ListIterator {
    private final ListIterator iterator;

    ReadOnlyProtoListIterator(ReadOnlyProtoList list, int index) {
        iterator = Collections.unmodifiableList(list.delegate).listIterator(index);
    }

    @Override public boolean hasNext() { return iterator.hasNext(); }
    @Override public Object next() { return iterator.next(); }
    @Override public boolean hasPrevious() { return iterator.hasPrevious(); }
    @Override public Object previous() { return iterator.previous(); }
    @Override public int nextIndex() { return iterator.nextIndex(); }
    @Override public int previousIndex() { return iterator.previousIndex(); }
    @Override public void remove() { iterator.remove(); }
    @Override public void set(Object element) { iterator.set(element); }
    @Override public void add(Object element) { iterator.add(element); }
}

final class NodeTreeMap {
    boolean immutable;

    void checkMutable() {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
    }
}

final class Utf8Checker {
    // Only the complete check is modelled: 0 for well-formed UTF-8, -1 otherwise.
    int validate(int state, int start, int end, byte[] bytes) {
        // The state argument is ignored, and a truncated trailing sequence gives -1, whereas
        // protobuf's partial check resumes from that state and returns a positive state for an
        // incomplete sequence.
        try {
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, start, end - start));
            return 0;
        } catch (CharacterCodingException e) {
            return -1;
        }
    }
}

final class UnpairedSurrogateException extends IllegalArgumentException {
    UnpairedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
