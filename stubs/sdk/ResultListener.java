// Stands in for the ads SDK's listener that receives a finished signal bundle.
package sdk;

public interface ResultListener {
    void onResult(Object result);
}
