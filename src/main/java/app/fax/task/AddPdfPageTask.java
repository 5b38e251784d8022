/*
 * Renders one PDF page into a bitmap on a background thread, appends it to faxInfo.documents as a
 * new titled document, and then tells the listener. The page is closed here once it is rendered,
 * so the caller hands over the page and must not use it again; the renderer it came from stays
 * with the caller. No progress dialog is shown.
 */
package app.fax.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import java.lang.ref.WeakReference;

public class AddPdfPageTask extends AsyncTask<Void, Void, String> {
    public WeakReference<Context> contextRef;
    public PdfRenderer.Page page;
    public FaxEventListener listener;
    public FaxInfo faxInfo;

    public AddPdfPageTask(PdfRenderer.Page page, Context context, FaxEventListener listener, FaxInfo faxInfo) {
        this.contextRef = new WeakReference<>(context);
        this.page = page;
        this.listener = listener;
        this.faxInfo = faxInfo;
    }

    @Override
    public String doInBackground(Void... voids) {
        String result = "";
        Context context = contextRef.get();

        Bitmap bmp = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // ARGB_8888 bitmaps start fully transparent, so filling with white first gives the page an
        // opaque paper background wherever the PDF draws nothing.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, 0, 0, null);

        page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
        page.close();

        int numContainers = faxInfo.documents.size();
        // The title uses the list size plus one, so the doc string plus " 4" when three documents
        // already exist.
        String title = context.getString(R.string.doc) + " " + (numContainers + 1);
        SendFaxTableDoc cont = new SendFaxTableDoc(title, bmp);
        faxInfo.documents.add(cont);

        result = "one page added";

        return result;
    }

    @Override
    public void onPostExecute(String result) {
        if(listener != null) {
            listener.onFaxEvent(result);
        }
    }
}
