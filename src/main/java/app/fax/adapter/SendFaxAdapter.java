/*
 * Lists a draft fax's pages for editing: a cover row first when there is one, then one row per
 * attached document with its name, thumbnail and, in edit mode, a checkbox. How rows map to
 * documents depends on CommonUtils.canSendFax. deleteCheckedItems applies the same mapping to turn
 * ticked rows into removed documents or a dropped cover. The draft's page count is written to
 * preferences at construction and on every notifyDataSetChanged.
 */
package app.fax.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.PreferenceStore;

/*
    A custom adapter for the SendFaxTableDoc documents inside a FaxInfo
    It contains an (Array) adapter to use with list view that shows pages of a fax,
    which include cover page (if any), and all the documents attached.
 */
public class SendFaxAdapter extends CheckableListAdapter<SendFaxTableDoc> {

    public FaxInfo faxInfo;

    public Bitmap coverBitmap;

    public SendFaxAdapter(Context context, FaxInfo faxInfo, Bitmap coverBitmap) {
        super(context, faxInfo.documents);
        this.faxInfo = faxInfo;
        this.coverBitmap = coverBitmap;
        storePageCount();
    }

    public void deleteCheckedItems(ListView listView, int deleteIndex) {
        // Walks positions from the highest down, so removing an entry never shifts a position
        // still to be visited in checkedStates or items.
        int checkedCount = checkedStates.size();
        for (int i = checkedCount - 1; i >= 0; i--) {
            if (checkedStates.size() > i && checkedStates.get(i)) {
                checkedStates.remove(i);

                // In this branch ticks are stored by row position, with row 0 being the cover when
                // coverPage is "yes".
                if (CommonUtils.canSendFax()) {
                    // Removing the cover only flips the flag and saves the fax; no document is
                    // removed.
                    if (i == 0 && faxInfo.coverPage.equals("yes")) {
                        faxInfo.coverPage = "no";
                        faxInfo.save();
                    } else {
                        int index = i;
                        if (faxInfo.coverPage.equals("yes")) {
                            // Example: with a cover, ticked row 3 removes document 2.
                            index--;
                        }
                        if (index < items.size()) {
                            items.remove(index);
                        } else {
                            // An index past the list is reported as an exception event instead of
                            // throwing.
                            String err = "deleteCheckedItems_" + index + "_vs_" + items.size();
                            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
                        }
                    }
                } else {
                    // Here getView already stores ticks under the document index, so i is used as
                    // is.
                    if (i < items.size()) {
                        items.remove(i);
                    } else {
                        String err = "deleteCheckedItems2_" + i + "_vs_" + items.size();
                        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
                    }
                }
            }
        }
    }

    public void refreshItems() {
        // Only this field is rebound; the list given to the superclass at construction stays as it
        // was.
        items = faxInfo.documents;
    }

    @Override
    public void notifyDataSetChanged() {
        // Keeps the stored count in step with deletions and cover changes made before this call.
        storePageCount();
        super.notifyDataSetChanged();
    }

    // the draft's page count, which CoverPagePreview shows
    private void storePageCount() {
        PreferenceStore.getInstance().preferences.edit().putInt("draftFaxTotalPages", faxInfo.getPageCount()).apply();
    }

    @Override
    public int getCount() {
        return this.faxInfo.getPageCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = contextRef.get();
        View v = LayoutInflater.from(context).inflate(R.layout.view_for_list, parent, false);
        TitleViewHolder holder = new TitleViewHolder(v, R.id.mycheckbox);
        v.setTag(holder);
        if (CommonUtils.canSendFax()) {
            if (position == 0 && faxInfo.coverPage.equals("yes")) {
                holder.titleView.setText(context.getString(R.string.coverpage));
                holder.iconView.setImageBitmap(this.coverBitmap);
                bindCheckState(holder, position);
            } else {
                int index = position;
                if (faxInfo.coverPage.equals("yes")) {
                    index--;
                }
                holder.titleView.setText(faxInfo.documents.get(index).name);
                holder.iconView.setImageBitmap(CommonUtils.loadImage(faxInfo.documents.get(index).thumbnailName));
                bindCheckState(holder, position);
            }
        } else {
            // When canSendFax is false, row 0 is always the cover whatever coverPage says. Its
            // checkbox stays hidden, so it can never be ticked.
            if (position == 0) {
                holder.titleView.setText(context.getString(R.string.coverpage));
                holder.iconView.setImageBitmap(this.coverBitmap);
                holder.checkBox.setVisibility(View.GONE);
            } else {
                // Shifted to the document index, which bindCheckState also uses as its tick key.
                position--;
                holder.titleView.setText(faxInfo.documents.get(position).name);
                holder.iconView.setImageBitmap(CommonUtils.loadImage(faxInfo.documents.get(position).thumbnailName));
                bindCheckState(holder, position);
            }
        }

        // Return the view for the data item
        return v;
    }
}
