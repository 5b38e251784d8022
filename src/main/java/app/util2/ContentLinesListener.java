package app.util2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Gives the content text of a shown SweetAlert dialog the number of lines it was built with
 */
public class ContentLinesListener implements DialogInterface.OnShowListener {
    public final int lines;

    public ContentLinesListener(int lines) {
        this.lines = lines;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        TextView content = ((Dialog) dialog).findViewById(cn.pedant.SweetAlert.R.id.content_text);
        content.setLines(lines);
    }
}
