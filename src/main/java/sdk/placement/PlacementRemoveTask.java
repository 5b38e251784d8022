/*
 * Runnable that takes a placement id out of the queue manager's queued store and then asks the
 * placement queue to remove it, in that order.
 */
package sdk.placement;

import sdk.util.Logger2;

public class PlacementRemoveTask implements Runnable {
    public final PlacementQueue queue;

    public final String placementId;
    public final long delayMillis;

    /**
     * @param placementQueue placement queue instance
     * @param placementId    placement id
     * @param delayMillis    delay millis
     */
    public PlacementRemoveTask(PlacementQueue placementQueue, String placementId, long delayMillis) {
        this.queue = placementQueue;
        this.placementId = placementId;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // An exception from either step goes to the SDK's error handler instead of escaping run.
        try {
            // The logged value is twice the delay, for example 500 ms logs as 1000.
            Logger2.debug("Remove Queue: " + placementId + " " + delayMillis * 2L, null);
            queue.queueManager.store.queued.remove(placementId);
            queue.removePlacement(placementId);
        } catch (Exception e) {
            sdk.core.SdkInstance.instance.handleError(e);
        }
    }
}
