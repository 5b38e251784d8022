// Stand-in for Firebase datatransport's RetryStrategy (obfuscated name): the next request after a
// response, or null.
package e.e.b.a.j.b0;

public interface a_2<TInput, TResult> {
    /** shouldRetry */
    TInput a(TInput input, TResult result);
}
