// Stand-in for Firebase's ComponentRuntime: the components of the default app.
package com.google.firebase.components;

public class ComponentRuntime {
    /** get: the one instance of each component. */
    public synchronized <T> T a(Class<T> type) {
        if (type == e.e.d.n.a_2.class) {
            if (dynamicLinks == null) {
                dynamicLinks = new e.e.d.n.a_2();
            }
            return type.cast(dynamicLinks);
        }
        throw new IllegalArgumentException("No component " + type.getName());
    }

    e.e.d.n.a_2 dynamicLinks;
}
