package app.fax.task;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;

import com.symeno.symeno.models.FaxInfo;

/**
 * The name SendFaxTab starts AddPdfPageTask by.
 */
public class convertPDFToFaxDoc extends AddPdfPageTask {
    public convertPDFToFaxDoc(PdfRenderer.Page page, Context context, FaxEventListener listener, FaxInfo faxInfo) {
        super(page, context, listener, faxInfo);
    }
}
