/*
 * Holds a comparable key and a mutable value for an owning NodeTreeMap. Entries order by key
 * alone, but equality and hashing use both key and value, as Map.Entry requires, so they can match
 * entries of other maps.
 */
package app.core;

import java.util.Map;

import text.StringConcat;

public final class ComparableEntry implements Map.Entry, Comparable {
   
    public final NodeTreeMap owner;
    public final Comparable key;
    public Object value;

    @Override
    public final int compareTo(Object obj) {
        // The argument is cast, so comparing with any other type throws ClassCastException, and a
        // null key here throws NullPointerException.
        return this.key.compareTo(((ComparableEntry) obj).key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Comparable comparable = this.key;
        Object otherKey = entry.getKey();
        // Null-aware on both sides, so two entries with null keys and null values are equal.
        if (comparable != null ? comparable.equals(otherKey) : otherKey == null) {
            Object ownValue = this.value;
            Object otherValue = entry.getValue();
            if (ownValue != null ? ownValue.equals(otherValue) : otherValue == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        int i = 0;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        if (obj != null) {
            i = obj.hashCode();
        }
        // With null counting as 0, equal entries always hash alike: key 5 and value null give 5 ^
        // 0 = 5.
        return hashCode ^ i;
    }

    @Override
    public final Object setValue(Object obj) {
        // Runs before the write, so if checkMutable throws, the old value stays.
        this.owner.checkMutable();
        Object oldValue = this.value;
        this.value = obj;
        return oldValue;
    }

    @Override
    public final String toString() {
        return StringConcat.concat(String.valueOf(this.key), "=", String.valueOf(this.value));
    }

    public ComparableEntry(NodeTreeMap nodeTreeMap, Comparable comparable, Object obj) {
        this.owner = nodeTreeMap;
        this.key = comparable;
        this.value = obj;
    }
}
