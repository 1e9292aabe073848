/*
 * Provides a timestamp and checks whether a given timestamp has expired.
 */
package app.core;

public interface TimeSource {
    long getTimestamp();

    boolean isExpired(long timestamp);
}
