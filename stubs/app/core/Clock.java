// Stands in for the ads SDK's clock type (no members are used).
package app.core;

public final class Clock {}
