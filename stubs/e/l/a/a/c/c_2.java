// Stand-in for the photo filters' SaturationSubFilter (obfuscated name): moves each pixel away from
// (positive level) or towards (negative level, -100 gives grey) its grey value.
package e.l.a.a.c;

public class c_2 extends PixelFilter {
    final float level;

    public c_2(float level) {
        this.level = level;
    }

    @Override
    int apply(int argb) {
        int red = argb >> 16 & 0xff;
        int green = argb >> 8 & 0xff;
        int blue = argb & 0xff;
        float grey = 0.299f * red + 0.587f * green + 0.114f * blue;
        float factor = 1 + level / 100;
        return argb(argb, grey + (red - grey) * factor, grey + (green - grey) * factor, grey + (blue - grey) * factor);
    }
}
