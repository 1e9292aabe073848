/*
 * For each event whose map passes EventGate.accepts, runs an IndexedRunnable(1, this) on the
 * gate's executor; the event object itself is ignored.
 */
package sdk;

import java.util.Map;

import tasks.IndexedRunnable;

public final class GatedEventCallback implements EventCallback {
    public final EventGate gate;

    public GatedEventCallback(EventGate gate) {
        this.gate = gate;
    }

    @Override
    public final void onEvent(Object obj, Map map) {
        EventGate gate = this.gate;
        if (EventGate.accepts(gate, map)) {
            gate.executor.execute(new IndexedRunnable(1, this));
        }
    }

}
