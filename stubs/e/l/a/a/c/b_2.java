// Stand-in for the photo filters' ContrastSubFilter (obfuscated name): scales each colour channel's
// distance from mid-grey by the contrast.
package e.l.a.a.c;

public class b_2 extends PixelFilter {
    final float contrast;

    public b_2(float contrast) {
        this.contrast = contrast;
    }

    @Override
    int apply(int argb) {
        return argb(argb, scale(argb >> 16 & 0xff), scale(argb >> 8 & 0xff), scale(argb & 0xff));
    }

    float scale(int channel) {
        return (channel - 128) * contrast + 128;
    }
}
