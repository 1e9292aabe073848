/*
 * Mutable holder for a count, first and last values, and a segment.
 */
package sdk;

public final class SegmentStats {
    public int count;
    public long first;
    public long last;
    public Segment segment;
}
