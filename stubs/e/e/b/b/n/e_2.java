// Stand-in for the obfuscated name of Play services' OnSuccessListener.
package e.e.b.b.n;

public interface e_2<TResult> {
    void onSuccess(TResult result);
}
