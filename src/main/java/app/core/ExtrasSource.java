/*
 * A metadata source that also exposes an extras map.
 */
package app.core;

import java.util.Map;

public interface ExtrasSource extends MetadataSource {
    Map getExtras();
}
