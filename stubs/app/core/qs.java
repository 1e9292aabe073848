// Stand-in for the Google Mobile Ads flags choosing the initialization thread.
package app.core;

public class qs {
    public static final qs a = new qs(false), b = new qs(false);
    private final Object value;

    private qs(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }
}
