// Stand-in for the obfuscated name of Play services' OnCompleteListener.
package e.e.b.b.n;

public interface c_2<TResult> {
    /** onComplete */
    void a(g_2<TResult> task);
}
