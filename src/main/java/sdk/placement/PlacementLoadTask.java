package sdk.placement;

import sdk.util.Logger2;

/**
 * Class is responsible of placement load operation.
 */
public class PlacementLoadTask implements Runnable {
    public final PlacementQueue queue;

    public final String placementId;
    public final long delayMillis;

    /**
     * @param placementQueue placement queue instance
     * @param placementId    placement id
     * @param delayMillis    delay millis
     */
    public PlacementLoadTask(PlacementQueue placementQueue, String placementId, long delayMillis) {
        this.queue = placementQueue;
        this.placementId = placementId;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        Logger2.debug("Queued Placement: " + placementId + " load after: " + delayMillis, null);
        queue.load(placementId);
    }
}
