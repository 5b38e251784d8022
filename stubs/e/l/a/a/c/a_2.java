// Stand-in for the photo filters' BrightnessSubFilter (obfuscated name): adds the brightness to each
// colour channel.
package e.l.a.a.c;

public class a_2 extends PixelFilter {
    final int brightness;

    public a_2(int brightness) {
        this.brightness = brightness;
    }

    @Override
    int apply(int argb) {
        return argb(argb, (argb >> 16 & 0xff) + brightness, (argb >> 8 & 0xff) + brightness, (argb & 0xff) + brightness);
    }
}
