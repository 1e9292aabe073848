// Stand-in for Play Billing's ProductDetailsResponseListener (a list of i_2).
package s2;

import java.util.ArrayList;

public interface j_2 {
    void a(ArrayList productDetails);
}
