/*
 * Turns a received fax's pages into a PDF for the Android print framework. onLayout saves the
 * print attributes and reports one page per document. onWrite, which the framework calls after
 * layout, builds a PrintedPdfDocument from those saved attributes. It draws each page's bitmap and
 * writes the whole PDF to the destination.
 */
package com.symeno.symeno.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import com.symeno.symeno.models.ReceivedFaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/*
 * Hands the pages of a received fax to the print service, one printed page per fax page.
 *
 */

public class ReceivedFaxPrintAdapter extends PrintDocumentAdapter {
    public Context context;
    public List<SendFaxTableDoc> documents;
    public String jobName;
    public PrintAttributes attributes;

    public ReceivedFaxPrintAdapter(Context context, ReceivedFaxInfo faxInfo) {
        this.context = context;
        // The fax's own list is kept, not copied, so the page count follows its size at the time
        // onLayout runs.
        this.documents = faxInfo.documents;
        // The sender becomes the print job's name and, with ".pdf" added, its document name.
        this.jobName = faxInfo.sender;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        this.attributes = newAttributes;
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName + ".pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(documents.size())
                .build();
        // The second argument tells the framework whether the layout changed, here whenever the
        // new attributes differ from the old ones.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    /**
     * Writes every page, each fax page scaled to fit the printed page's content area.
     */
    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        PrintedPdfDocument document = new PrintedPdfDocument(context, attributes);
        try {
            // Every page is written whatever range was requested, and ALL_PAGES is reported
            // afterwards to match.
            for (int i = 0; i < documents.size(); i++) {
                PdfDocument.Page page = document.startPage(i);
                Rect content = page.getInfo().getContentRect();
                Bitmap bitmap = documents.get(i).decodeBitmap(content.width(), content.height());
                // The smaller ratio keeps the aspect ratio: a 500 by 700 content area and a 1000
                // by 1000 bitmap give min(0.5, 0.7) = 0.5, a 500 by 500 image.
                float scale = Math.min((float) content.width() / bitmap.getWidth(), (float) content.height() / bitmap.getHeight());

                Canvas canvas = page.getCanvas();
                // Translating before scaling keeps the margin offset in page units; in the other
                // order the offset would be scaled too.
                canvas.translate(content.left, content.top);
                canvas.scale(scale, scale);
                canvas.drawBitmap(bitmap, 0, 0, null);
                document.finishPage(page);
            }
            document.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
        } finally {
            // Closing in finally releases the document whether the write succeeded or failed.
            document.close();
        }
    }
}
