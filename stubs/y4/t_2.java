// Stand-in for the billing library's immutable list; p(list) copies a list.
package y4;

import java.util.AbstractList;
import java.util.List;

public final class t_2<E> extends AbstractList<E> {
    private final Object[] items;

    private t_2(Object[] items) {
        this.items = items;
    }

    public static <E> t_2<E> p(List<E> list) {
        return new t_2<>(list.toArray());
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
