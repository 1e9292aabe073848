package sdk;

public final class AppSetIdFailureFallback implements ResultMapper {
    public final AppSetIdSignalSource source;

    public AppSetIdFailureFallback(AppSetIdSignalSource source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        AppSetIdSignalSource source = this.source;
        Exception exc = (Exception) obj;
        source.errorReporter.reportException("AppSetIdInfoGmscoreSignal", exc);
        String appSetId = null;
        return new AppSetIdSignal((String) appSetId, -1);
    }
}
