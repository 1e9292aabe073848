// Stands in for the ads SDK's local settings store.
package util;

public abstract class LocalSettingsStore implements SettingsStore {}
