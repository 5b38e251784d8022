/*
 * Builds the pages of a fax for a ViewPager, each page an inflated pager_item view with one
 * bitmap. When coverPage is "yes", the constructor's cover bitmap fills position 0 and each later
 * position shows the preview of the document one below it. Without a cover, position and document
 * index match. The inflated views serve as page keys, so isViewFromObject is an identity check and
 * destroyItem removes the view.
 */
package app.fax.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;

import androidx.viewpager.widget.PagerAdapter;

/*
    A pager adapter for faxes,
    It contains an adapter to use with view pager and displays the cover page and attached documents
 */
public class FaxPagerAdapter extends PagerAdapter {

    public Context context;
    public Bitmap coverBitmap;
    public FaxInfo faxInfo;
    public LayoutInflater inflater;

    public FaxPagerAdapter(Context context, Bitmap coverBitmap, FaxInfo faxInfo) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.faxInfo = faxInfo;
        this.coverBitmap = coverBitmap;
    }

    @Override
    public int getCount() {
        return this.faxInfo.getPageCount();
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
        int index = position;
        if (faxInfo.coverPage.equals("yes")) {
            // Example: with a cover present, position 2 shows document 1.
            index--;
        }
        if (position == 0 && faxInfo.coverPage.equals("yes")) {
            imgflag.setImageBitmap(this.coverBitmap);
        } else if (index < faxInfo.documents.size()) {
            imgflag.setImageBitmap(this.faxInfo.documents.get(index).getPreviewBitmap(context));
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
