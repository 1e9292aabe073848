/*
 * Error recovery that ignores the error and returns a result already completed with null.
 */
package sdk;

import app.core.PendingResult;

public final class NullOnErrorRecovery implements ErrorRecovery {
    public static final NullOnErrorRecovery INSTANCE = new NullOnErrorRecovery();

    @Override
    public final PendingResult recover(Object obj) {
        return PendingResults.completed(null);
    }
}
