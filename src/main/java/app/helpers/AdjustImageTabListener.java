/*
 * Switches the AdjustImage screen between two filters as tabs are picked: position 0 sets
 * currentFilter to cruzFilter, position 1 to adeleFilter, and the preview is then rebuilt through
 * AdjustImage.resetPreview.
 */
package app.helpers;

import com.symeno.symeno.views.AdjustImage;
import com.google.android.material.tabs.TabLayout;

public class AdjustImageTabListener implements TabLayout.OnTabSelectedListener {
    public final AdjustImage adjustImage;

    public AdjustImageTabListener(AdjustImage adjustImage) {
        this.adjustImage = adjustImage;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting the current tab runs the same steps as selecting it, so tapping it again
        // resets the preview while the filter stays the same.
        int tabId = tab.getPosition();
        if (tabId==0) {
            this.adjustImage.currentFilter= this.adjustImage.cruzFilter;
        } else if (tabId==1) {
            this.adjustImage.currentFilter=this.adjustImage.adeleFilter;
        }
        AdjustImage.resetPreview(this.adjustImage,this.adjustImage.currentFilter);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position==0) {
            this.adjustImage.currentFilter=this.adjustImage.cruzFilter;
        } else if (position==1) {
            this.adjustImage.currentFilter=this.adjustImage.adeleFilter;
        }
        // Any position other than 0 or 1 leaves currentFilter as it was, but the preview is still
        // reset.
        AdjustImage.resetPreview(this.adjustImage,this.adjustImage.currentFilter);
    }
}
