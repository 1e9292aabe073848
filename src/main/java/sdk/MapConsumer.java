/*
 * Callback type that receives a HashMap through its accept method.
 */
package sdk;

import java.util.HashMap;

public interface MapConsumer {
    void accept(HashMap map);
}
