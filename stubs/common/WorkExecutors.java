// Stands in for the ads SDK's parameterless shared-executor factory.
package common;

import app.core.Factory;

public final class WorkExecutors {
    public static final Factory shared = new Factory();
}
