// Stand-in for the photo filters' SubFilter (obfuscated name): one change to the pixels of a bitmap.
package e.l.a.a;

import android.graphics.Bitmap;

public interface b_2 {
    /** process: changes the pixels of a mutable bitmap in place, else of a copy, and returns it. */
    Bitmap a(Bitmap bitmap);
}
