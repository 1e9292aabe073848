// Stand-in for the Google Mobile Ads OnUserEarnedRewardListener.
package k3;

public interface m_2 {
    void a();
}
