// Stands in for the function type the ads SDK's signal sources use to map a failure to a result.
package sdk;

public interface ResultMapper {
    Object apply(Object value);
}
