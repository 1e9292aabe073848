// Stands in for the ads SDK's task executor type (no members are used).
package app.core;

public final class TaskExecutor {}
