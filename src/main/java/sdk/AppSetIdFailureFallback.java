/*
 * Handles a failure by casting the input to Exception, reporting it through the source's error
 * reporter, and returning an AppSetIdSignal with a null id and -1.
 */
package sdk;

public final class AppSetIdFailureFallback implements ResultMapper {
    public final AppSetIdSignalSource source;

    public AppSetIdFailureFallback(AppSetIdSignalSource source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        Exception exc = (Exception) obj;
        source.errorReporter.reportException("AppSetIdInfoGmscoreSignal", exc);
        String appSetId = null;
        return new AppSetIdSignal(appSetId, -1);
    }
}
