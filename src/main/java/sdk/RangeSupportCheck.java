/*
 * Reports support only for the codes 0 through 3; every other int, negative ones included, is
 * unsupported.
 */
package sdk;

public final class RangeSupportCheck implements SupportCheck {
    public static final RangeSupportCheck INSTANCE = new RangeSupportCheck();

    @Override
    public final boolean isSupported(int i) {
        if (i == 0 || i == 1 || i == 2 || i == 3) {
            return true;
        }
        return false;
    }
}
