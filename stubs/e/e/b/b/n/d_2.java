// Stand-in for the obfuscated name of Play services' OnFailureListener.
package e.e.b.b.n;

public interface d_2 {
    /** onFailure */
    void a(Exception e);
}
