// Stand-in for Firebase datatransport's CctTransportBackend (obfuscated name): its request and
// response to the log server, which cannot be reached.
package e.e.b.a.i;

import java.net.URL;

public class d_2 {
    /** HttpRequest */
    public static final class a_2 {
        public final URL a;
        /** The batch of log events. */
        public final Object b;
        /** The API key. */
        public final String c;

        public a_2(URL url, Object logRequest, String apiKey) {
            this.a = url;
            this.b = logRequest;
            this.c = apiKey;
        }
    }

    /** HttpResponse */
    public static final class b_2 {
        public final int a;
        /** The redirect, if any. */
        public final URL b;

        public b_2(int code, URL redirectUrl) {
            this.a = code;
            this.b = redirectUrl;
        }
    }
}
