// Stands in for the ads SDK's holder of its background executor.
package common;

import sdk.TaskExecutor;

public final class ExecutorHolder {
    public static final TaskExecutor background = new TaskExecutor();
}
