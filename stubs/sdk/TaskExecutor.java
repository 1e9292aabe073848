// Stands in for the ads SDK's task executor type (no members are used).
package sdk;

public final class TaskExecutor {}
