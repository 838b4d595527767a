/*
 * Both fields are untyped and cast only at use, so their valid types depend on which callback the
 * caller intends. A mismatch fails with ClassCastException at the cast, not at construction.
 */
package transport.runtime;

import android.content.Context;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.CardAppResult;
import com.beltera.mcs.sdk.CardAppSDK;

import java.util.Map;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

// Serves two callbacks: execute() reads the fields as scheduler and dropped-event counts,
// onResult() reads them as the card SDK context and configuration.
public final class DroppedEventsTask implements SynchronizationGuard.CriticalSection, CardAppSDK.Callback {
    public final Object scheduler;
    public final Object droppedEvents;

    public DroppedEventsTask(Object scheduler, Object droppedEvents) {
        this.scheduler = scheduler;
        this.droppedEvents = droppedEvents;
    }

    @Override
    public Object execute() {
        ClickListenerB clickListener = (ClickListenerB) this.scheduler;
        Map<String, Integer> map = (Map<String, Integer>) this.droppedEvents;
        // This call only dereferences the scheduler, so a null scheduler fails before any map
        // entry is read.
        clickListener.getClass();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // Each Integer count is widened to long and recorded under the map key with the same
            // reason, INVALID_PAYLOD; an empty map records nothing.
            long count = entry.getValue().intValue();
            clickListener.configStore.recordDroppedEvents(count,
                LogEventDropped.Reason.INVALID_PAYLOD,
                entry.getKey());
        }
        return null;
    }

    @Override
    public void onResult(Object result) {
        // Hands the context, configuration and SDK result to CardAppSDK; the casts need a Context
        // and a CardAppConfiguration in the two fields.
        CardAppSDK.saveConfigurationIfApplied((Context)this.scheduler, (CardAppConfiguration)this.droppedEvents, (CardAppResult)result);
    }
}
