// Stand-in helper of the photo filters (not served): runs a per-pixel change over a bitmap.
package e.l.a.a.c;

import android.graphics.Bitmap;

import e.l.a.a.b_2;

abstract class PixelFilter implements b_2 {
    /** The new ARGB colour of one pixel. */
    abstract int apply(int argb);

    @Override
    public Bitmap a(Bitmap bitmap) {
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = apply(pixels[i]);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }

    static int argb(int argb, float red, float green, float blue) {
        return (argb & 0xff000000) | clamp(red) << 16 | clamp(green) << 8 | clamp(blue);
    }
}
