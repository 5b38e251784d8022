/*
 * Holds placement ids in a hash set: load logs the id at debug level and adds it, and
 * removePlacement drops it. The nested QueueManager owns a Store whose separate queued set this
 * class never touches.
 */
package sdk.placement;

import sdk.util.Logger2;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the placements waiting to be loaded (queued) and the loaded ones.
 */
public class PlacementQueue {
    public final QueueManager queueManager = new QueueManager();
    private final Set<String> placements = new HashSet<>();

    public void load(String placementId) {
        Logger2.debug("Load placement: " + placementId, null);
        placements.add(placementId);
    }

    public void removePlacement(String placementId) {
        placements.remove(placementId);
    }

    public static class QueueManager {
        public final Store store = new Store();
    }

    public static class Store {
        public final Set<String> queued = new HashSet<>();
    }
}
