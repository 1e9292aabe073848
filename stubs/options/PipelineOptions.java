// Stands in for an ads SDK module of pipeline options (no members are used).
package options;

public final class PipelineOptions {}
