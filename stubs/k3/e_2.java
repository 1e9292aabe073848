// Stand-in for the Google Mobile Ads AdRequest and its Builder (a_2).
package k3;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
