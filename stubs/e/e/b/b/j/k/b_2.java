// Stand-in for Play Billing's internal empty immutable list (obfuscated name).
package e.e.b.b.j.k;

public final class b_2 extends s {
    public static final s c = new b_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
    }

    @Override
    public int size() {
        return 0;
    }
}
