package app.cache.pool;

/**
 * Verifies that a pooled object is in a valid state.
 */
public abstract class Releasable {

  /**
   * With a private constructor, only classes nested in Releasable can extend it.
   */
  private Releasable() { }

  /**
   * Throws an {@link java.lang.IllegalStateException} if the object has already been released.
   */
  public abstract void release();

  /**
   * Keeps the released state in a volatile flag.
   */
  public static class StateVerifier extends Releasable {
    /**
     * Volatile, so a flag written on one thread is seen by release() on another.
     */
    public volatile boolean isReleased;

    @Override
    public void release() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }

  }

}
