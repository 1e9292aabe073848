// Stands in for the ads SDK's holder of its default executor.
package support;

import app.core.TaskExecutor;

public final class ExecutorRegistry {
    public static final TaskExecutor defaultExecutor = new TaskExecutor();
}
