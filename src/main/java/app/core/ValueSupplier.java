/*
 * Produces a value on demand. Kind 0 returns a new OptionalValue, and any other kind returns the
 * result field of the stored ResultHolder.
 */
package app.core;

public final class ValueSupplier implements ObjectSource {
    public final int kind;
    public final Object value;

    public ValueSupplier(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                return new common.OptionalValue();
            default:
                return ((ResultHolder) this.value).result;
        }
    }
}
