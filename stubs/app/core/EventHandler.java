// Stands in for the ads SDK's event handler type (no members are used).
package app.core;

public final class EventHandler {}
