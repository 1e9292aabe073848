// Stands in for the ads SDK's settings store.
package util;

public interface SettingsStore {
    void setVerticalOptOut(boolean optedOut);
}
