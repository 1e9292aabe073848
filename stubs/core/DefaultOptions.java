// Stands in for an ads SDK module of default options (no members are used).
package core;

public final class DefaultOptions {}
