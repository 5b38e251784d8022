// Stand-in for IronSource's Placement (obfuscated name), a rewarded video placement.
package e.g.e.w1;

public class n_2 {
    public final String name;

    public n_2(String name) {
        this.name = name;
    }
}
