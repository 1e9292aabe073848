// Stands in for the ads SDK's holder of its direct task runner.
package di;

import app.core.TaskRunner;

public final class Runners {
    public static final TaskRunner DIRECT = new TaskRunner();
}
