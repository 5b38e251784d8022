package app.helpers;

import com.symeno.symeno.views.AdjustImage;
import com.google.android.material.tabs.TabLayout;

public class AdjustImageTabListener implements TabLayout.d_2 {
    public final AdjustImage adjustImage;

    public AdjustImageTabListener(AdjustImage adjustImage) {
        this.adjustImage = adjustImage;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        int tabId = tab.d;
        if (tabId==0) {
            this.adjustImage.currentFilter= this.adjustImage.cruzFilter;
        } else if (tabId==1) {
            this.adjustImage.currentFilter=this.adjustImage.adeleFilter;
        }
        AdjustImage.resetPreview(this.adjustImage,this.adjustImage.currentFilter);

    }

    @Override
    public void b(TabLayout.g_2 tab) {

    }

    @Override
    public void c(TabLayout.g_2 tab) {
        int position = tab.d;
        if (position==0) {
            this.adjustImage.currentFilter=this.adjustImage.cruzFilter;
        } else if (position==1) {
            this.adjustImage.currentFilter=this.adjustImage.adeleFilter;
        }
        AdjustImage.resetPreview(this.adjustImage,this.adjustImage.currentFilter);
    }
}
