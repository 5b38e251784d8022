// Stand-in for IronSource's OfferwallPlacement (obfuscated name).
package e.g.e.w1;

public class m_2 {
    /** The placement name. */
    public final String b;

    public m_2(String name) {
        this.b = name;
    }
}
