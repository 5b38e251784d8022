// Stand-in for Play Billing's internal unmodifiable iterator (obfuscated name).
package e.e.b.b.j.k;

import java.util.Iterator;

public class q implements Iterator<Object> {
    final Iterator<Object> items;

    q(Iterator<Object> items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public Object next() {
        return items.next();
    }
}
