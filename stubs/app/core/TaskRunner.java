// Stands in for the ads SDK's task runner type (no members are used).
package app.core;

public final class TaskRunner {}
