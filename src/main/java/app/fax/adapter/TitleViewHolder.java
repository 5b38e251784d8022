/*
 * Adds a title text view and an icon image view to the inherited checkbox holder, both found in
 * the given row view.
 */
package app.fax.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tapr.R;

public class TitleViewHolder extends CheckBoxViewHolder {
    public TextView titleView;
    public ImageView iconView;

    public TitleViewHolder(View v, int checkboxId) {
        super(v, checkboxId);
        titleView = (TextView) v.findViewById(R.id.title);
        iconView = (ImageView) v.findViewById(R.id.icon);
    }
}
