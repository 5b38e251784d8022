/*
 * Base list adapter for rows that can be ticked in an edit mode and then deleted.
 * setupEditControls wires an activity's edit, cancel and done buttons to switch editMode and
 * redraw, and done also calls deleteCheckedItems, which subclasses supply. Subclasses call
 * bindCheckState from getView, so each row's checkbox shows only in edit mode and records its tick
 * in checkedStates by row position.
 */
package app.fax.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CheckableListAdapter<T> extends ArrayAdapter<T> {
    /**
     * Tick flag per row position, kept across redraws. Only bindCheckState grows it, so it can be
     * shorter than items.
     */
    public ArrayList<Boolean> checkedStates;
    /**
     * Held weakly, so get() returns null once the context has been collected.
     */
    public WeakReference<Context> contextRef;
    public boolean editMode = false;
    public ArrayList<T> items;

    public CheckableListAdapter(Context context, ArrayList<T> items) {
        super(context, 0, items);
        contextRef = new WeakReference<>(context);
        this.checkedStates = new ArrayList<>(items.size());
        this.items = items;
    }

    /**
     * throw null raises a NullPointerException, and the done button calls this method, so a
     * subclass used with setupEditControls needs its own version.
     */
    public void deleteCheckedItems(ListView listView, int deleteIndex) {
        // Every list overrides this; the base adapter has no deletion of its own.
        throw null;
    }

    public void setupEditControls(Activity activity, final ListView listView, final int deleteIndex, final int editDoneId, final int editButtonId, final int cancelId, final int bottomLayoutId) {
        final TextView editButton = activity.findViewById(editButtonId);
        final TextView cancelButton = activity.findViewById(cancelId);
        final TextView doneButton = activity.findViewById(editDoneId);
        final LinearLayout editControls = activity.findViewById(bottomLayoutId);

        final CheckableListAdapter<T> adapter = this;

        editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!adapter.editMode) {
                    adapter.editMode = true;
                    adapter.notifyDataSetChanged();
                    editButton.setVisibility(View.GONE);
                    editControls.setVisibility(View.VISIBLE);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                adapter.editMode = false;
                adapter.notifyDataSetChanged();
                editButton.setVisibility(View.VISIBLE);
                editControls.setVisibility(View.GONE);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                adapter.editMode = false;
                // Runs after editMode is cleared and before notifyDataSetChanged, so the redraw
                // shows neither checkboxes nor removed rows.
                adapter.deleteCheckedItems(listView, deleteIndex);
                adapter.notifyDataSetChanged();
                editButton.setVisibility(View.VISIBLE);
                editControls.setVisibility(View.GONE);

            }
        });

    }

    public void bindCheckState(final CheckBoxViewHolder holder, final int position) {
        holder.checkBox.setTag(position);
        // Pads with false so that get(position) below has an entry. Example: size 2 and position 4
        // adds three entries.
        while (checkedStates.size() <= position)
            checkedStates.add(false);
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The new listener is set before setChecked, so restoring the stored tick writes to this
        // position rather than through a listener left from an earlier binding.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedStates.set(position, isChecked);
            }
        });
        holder.checkBox.setChecked(checkedStates.get(position));
    }

}
