/*
 * Robolectric shadows for PdfRenderer and PdfRenderer.Page that read and draw the PDF with PDFBox.
 * The renderer's constructor loads the whole file into a PDDocument. Each page pulls that same
 * document out of its renderer's shadow. Page sizes come from the media box, and render scales the
 * page to fit the bitmap's width.
 */
package com.symeno.symeno.views;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * The platform's PdfRenderer for the tests: Robolectric has no native PDF side, so the document is
 * read and its pages drawn with PDFBox.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    PdfRenderer renderer;
    PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // Reads every byte from the descriptor's current position into memory, and PDFBox parses
        // that copy.
        document = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Builds the Page through its (PdfRenderer, int) constructor, which Robolectric routes to
        // ShadowPage's __constructor__, so the page gets this renderer's document and index.
        return Shadow.newInstance(PdfRenderer.Page.class, new Class<?>[] {PdfRenderer.class, int.class},
                new Object[] {renderer, index});
    }

    @Implementation
    protected void close() throws IOException {
        document.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        PDDocument document;
        int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.document = ((ShadowPdfRenderer) Shadow.extract(renderer)).document;
            this.index = index;
        }

        PDRectangle box() {
            return document.getPage(index).getMediaBox();
        }

        @Implementation
        protected int getWidth() {
            // The cast truncates points to whole pixels: a 612.5-point-wide box gives 612.
            return (int) box().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) box().getHeight();
        }

        /** Draws the whole page over the whole bitmap. */
        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) throws IOException {
            // The scale is the bitmap's width over the page's width: a 1224-pixel bitmap on a
            // 612-point page renders at 2x. The clip, transform and mode are not used.
            BufferedImage image = new PDFRenderer(document).renderImage(index, bitmap.getWidth() / box().getWidth());
            int width = Math.min(bitmap.getWidth(), image.getWidth());
            int height = Math.min(bitmap.getHeight(), image.getHeight());
            // Copies only the area that both images cover, since the height follows from the width
            // scale and may not match the bitmap's height.
            bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
        }

        @Implementation
        protected void close() {
        }
    }
}
