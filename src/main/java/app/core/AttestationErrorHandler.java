/*
 * Maps an attestation failure to a null result after reporting its exception through the owner's
 * reporter under the AttestationTokenSignal tag.
 */
package app.core;

import sdk.ResultMapper;

/** Handles attestation failures. */
public final class AttestationErrorHandler implements ResultMapper {
    public final AttestationSignalSource owner;

    public AttestationErrorHandler(AttestationSignalSource owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be an Exception; any other type fails this cast.
        Exception e = (Exception) obj;
        owner.reporter.reportError("AttestationTokenSignal", e);
        return null;
    }
}
