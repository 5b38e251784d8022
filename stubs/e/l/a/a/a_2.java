// Stand-in for the photo filters' Filter (obfuscated name; the library is not served): a named chain of
// sub-filters.
package e.l.a.a;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final String name;
    /** The sub-filters, applied in order. */
    public final List<b_2> a = new ArrayList<>();

    public a_2(String name) {
        this.name = name;
    }

    /** processFilter: applies every sub-filter to the bitmap. */
    public Bitmap a(Bitmap bitmap) {
        for (b_2 subFilter : a) {
            bitmap = subFilter.a(bitmap);
        }
        return bitmap;
    }
}
