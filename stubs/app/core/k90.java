// Stand-in for the Google Mobile Ads background executors.
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class k90 {
    public static final Executor a = Executors.newCachedThreadPool(), b = Executors.newCachedThreadPool();
}
