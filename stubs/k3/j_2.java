// Stand-in for the Google Mobile Ads LoadAdError.
package k3;

public class j_2 {
}
