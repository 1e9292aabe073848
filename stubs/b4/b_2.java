// Stand-in for the Google Mobile Ads RewardedAdLoadCallback.
package b4;

public abstract class b_2 {
    public abstract void r(Object ad);

    public abstract void o(k3.j_2 error);
}
