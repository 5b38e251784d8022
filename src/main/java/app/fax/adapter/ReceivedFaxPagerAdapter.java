/*
 * Pages through a received fax's documents in a ViewPager, one inflated pager_item view per
 * document showing its preview bitmap. Positions map one to one to documents, and there is no
 * cover page. Page views act as the pager's keys, so isViewFromObject checks identity and
 * destroyItem removes the view.
 */
package app.fax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeno.symeno.R;
import com.symeno.symeno.models.ReceivedFaxInfo;

import app.util2.AnalyticsTracker;

import androidx.viewpager.widget.PagerAdapter;

public class ReceivedFaxPagerAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater inflater;
    public ReceivedFaxInfo faxInfo;

    public ReceivedFaxPagerAdapter(Context context, ReceivedFaxInfo faxInfo) {
        super();
        this.context = context;
        this.faxInfo = faxInfo;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Read from the current document list on every call.
        return this.faxInfo.documents.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declare Variables
        ImageView imgflag;

        View itemView = inflater.inflate(R.layout.pager_item, container, false);
        imgflag = (ImageView) itemView.findViewById(R.id.imageView);
        // A position at or past the current document count gets a blank page. An exception event
        // tagged with the fax uuid and position is logged instead of throwing.
        if (position < this.faxInfo.documents.size()) {
            imgflag.setImageBitmap(this.faxInfo.documents.get(position).getPreviewBitmap(context));
        } else {
            String stamp = "ReceivedFaxPagerAdapter.init." + this.faxInfo.uuid + "_" + position;
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(16);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, stamp, 1);
        }

        // Add the pager item to the container
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the pager item from the container
        container.removeView((View) object);

    }
}
