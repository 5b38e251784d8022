// Stand-in for the obfuscated name of Play services' Continuation.
package e.e.b.b.n;

public interface a_2<TResult, TContinuationResult> {
    /** then */
    TContinuationResult a(g_2<TResult> task) throws Exception;
}
