// Stand-in for the Tapjoy SDK's TJPlacement. A request succeeds without content, so nothing is ready.
package com.tapjoy;

public class TJPlacement {
    final String name;
    final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        listener.onRequestSuccess(this);
    }

    public boolean isContentAvailable() {
        return false;
    }

    public boolean isContentReady() {
        return false;
    }

    /** There is no content to show. */
    public void showContent() {
    }

    @Override
    public String toString() {
        return "TJPlacement(" + name + ")";
    }
}
