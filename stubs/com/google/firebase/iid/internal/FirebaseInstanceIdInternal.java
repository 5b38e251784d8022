// Stand-in for Firebase's FirebaseInstanceIdInternal.
package com.google.firebase.iid.internal;

import e.e.b.b.n.g_2;

public interface FirebaseInstanceIdInternal {
    /** getTokenTask */
    g_2<String> a();
}
