/*
 * Holds one row's checkbox, found in the row view by the id the caller passes.
 */
package app.fax.adapter;

import android.view.View;
import android.widget.CheckBox;

public class CheckBoxViewHolder {
    public CheckBox checkBox;

    public CheckBoxViewHolder(View v, int checkboxId) {
        checkBox = (CheckBox) v.findViewById(checkboxId);
    }
}
