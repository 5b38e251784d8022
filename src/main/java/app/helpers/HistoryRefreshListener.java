/*
 * Handles the pull-down gesture on the History list's SwipeRefreshLayout.
 */
package app.helpers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symeno.symeno.views.History;

public class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final History history;
    public final SwipeRefreshLayout layout;

    public HistoryRefreshListener(History history, SwipeRefreshLayout layout) {
        this.history = history;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        // Reload the history when the user swipes down
        history.loadFaxHistory();
        // The spinner is cleared as soon as loadFaxHistory returns.
        layout.setRefreshing(false);
    }
}
