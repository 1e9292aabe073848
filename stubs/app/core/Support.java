// Stand-ins for the small ads SDK helpers and callback types the fragments call.
package app.core;

import android.os.Bundle;
import java.util.Collections;
import java.util.Set;

final class RequestParamsModule {
    RequestParams requestParams;

    static final class RequestParams { Bundle extras; }
}

final class AttestationSignalSource {
    ErrorReporter reporter;

    interface ErrorReporter { void reportError(String signal, Exception error); }
}

interface AsyncTransform { PendingResult transform(Object value); }

interface ObjectConsumer { void accept(Object value); }

interface MetadataSource {}

final class ComponentRegistry {
    static Set wrapListeners(ListenerAdapter adapter, CallbackExecutor executor) {
        return Collections.singleton(new ListenerEntry(adapter, executor));
    }
}

final class BundleUtils {
    static void putValue(String key, String value, Bundle bundle) { bundle.putString(key, value); }
}

final class FutureUtils {
    static PendingResult immediate(Object value) { return new PendingResult(value); }
}

final class ResultHolder { Object result; }

final class Defaults { static final DefaultConfig CONFIG = new DefaultConfig(); }

final class DefaultsRegistry { static final AccountDefaults accountDefaults = new AccountDefaults(); }

final class VersionConfigs { static final VersionConfig DEFAULT = new VersionConfig(); }

final class CallbackExecutors {
    static final CallbackExecutor main = new CallbackExecutor(), background = new CallbackExecutor(),
        defaultExecutor = new CallbackExecutor(), sharedExecutor = new CallbackExecutor(),
        alternateExecutor = new CallbackExecutor();
}

final class TaskRunners {
    static final TaskRunner primary = new TaskRunner(), secondary = new TaskRunner();
}

final class CacheDefaults { static final Factory FACTORY = new Factory(); }
