// Stand-in for Firebase datatransport's retries Function (obfuscated name): one call of a transport.
package e.e.b.a.i;

public interface b_2<TInput, TResult, TException extends Throwable> {
    /** apply */
    TResult a(TInput input);
}
