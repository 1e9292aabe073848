// Stand-in for the Google Mobile Ads client registry, holding the flag reader.
package r3;

import app.core.ir;

public class o_2 {
    public static final o_2 d = new o_2();
    public final Flags c = new Flags();

    public static class Flags {
        public Object a(ir flag) {
            return flag.value;
        }
    }
}
