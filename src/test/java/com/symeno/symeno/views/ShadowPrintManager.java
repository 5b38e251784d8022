package com.symeno.symeno.views;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** The platform's PrintManager for the tests: Robolectric has no print service, so the jobs handed to it are kept. */
@Implements(PrintManager.class)
public class ShadowPrintManager {
    public static final List<String> jobNames = new ArrayList<>();
    public static final List<PrintDocumentAdapter> adapters = new ArrayList<>();

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        jobNames.add(printJobName);
        adapters.add(documentAdapter);
        return null;
    }

    /**
     * The platform's PdfDocument for the tests: Robolectric has no native PDF side, so the pages
     * finished are counted and written as blank pages with PDFBox.
     */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        int pages;

        @Implementation
        protected long nativeCreateDocument() {
            return 1;
        }

        /** The page's canvas draws on no bitmap. */
        @Implementation
        protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
            return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster", ReflectionHelpers.ClassParameter.from(long.class, 0L));
        }

        @Implementation
        protected void nativeFinishPage(long document) {
            pages++;
        }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
            try (PDDocument pdf = new PDDocument()) {
                for (int i = 0; i < pages; i++) {
                    pdf.addPage(new PDPage());
                }
                pdf.save(out);
            }
        }

        @Implementation
        protected void nativeClose(long document) {
        }
    }
}
