// Stand-in for the Google Mobile Ads AdListener: a banner's load results.
package k3;

public abstract class c_2 {
    public abstract void c(j_2 error);

    public abstract void e();
}
