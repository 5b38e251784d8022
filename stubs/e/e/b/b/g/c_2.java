// Stand-in for Google Drive's DriveContents (obfuscated name): the opened contents of a file.
package e.e.b.b.g;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class c_2 {
    final byte[] contents;
    boolean closed;

    public c_2(byte[] contents) {
        this.contents = contents;
    }

    /** getInputStream */
    public InputStream a() {
        return new ByteArrayInputStream(contents);
    }

    /** Marks the contents closed. */
    public void zzj() {
        closed = true;
    }

    /** Whether the contents are closed. */
    public boolean zzk() {
        return closed;
    }
}
