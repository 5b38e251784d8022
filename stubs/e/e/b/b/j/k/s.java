// Stand-in for Play Billing's internal immutable list (zzu, obfuscated name).
package e.e.b.b.j.k;

import java.util.AbstractList;

public abstract class s extends AbstractList<Object> {
    @Override
    public q iterator() {
        return new q(listIterator());
    }
}
