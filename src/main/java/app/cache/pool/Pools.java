package app.cache.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

/**
 * Factory methods for pools that create new objects on demand and track their released state.
 */
public final class Pools {

  /**
   * Shared by every pool createPool makes. The cast there to each element type holds only because
   * reset never touches the object.
   */
  public static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  /**
   * An object whose released state is tracked while it moves in and out of a pool.
   */
  public interface Poolable {
    /**
     * Returns the {@link Releasable} that tracks this object's released state.
     */
    Releasable getVerifier();
  }

  public interface Resetter<T> {
    /**
     * Resets the object as it is released back into the pool.
     */
    void reset(T object);
  }

  /**
   * Returns a pool of the given size that creates new objects with the factory when it is empty.
   *
   * @param size The maximum number of objects the pool will hold.
   * @param factory The factory to use to create new objects when the pool runs out.
   * @param <T> The type of {@link Poolable} to create.
   */
  @SuppressWarnings("unchecked")
  public static <T extends Poolable> Pool<T> createPool(int size, Factory<T> factory) {
    // Released objects go through the no-op resetter, so their fields keep their old values when
    // handed out again.
    return new BoundedPool<>(new SynchronizedPool<T>(size), factory, (Resetter<T>) (Resetter<?>) NOOP_RESETTER);
  }

  /**
   * Wraps another pool. When it yields null, the factory makes a new object. For Poolable objects,
   * the verifier flag is cleared on the way out and set on the way back in.
   */
  public static final class BoundedPool<T> implements Pool<T> {
    public final Resetter<T> resetter;
    public final Pool<T> pool;
    public final Factory<T> factory;

    public BoundedPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        // The class name is only built when the FactoryPools tag allows VERBOSE.
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }

      // The cast assumes getVerifier returns a StateVerifier; any other Releasable throws
      // ClassCastException.
      if (result instanceof Poolable) {
        ((Releasable.StateVerifier) ((Poolable) result).getVerifier()).isReleased = false;
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // The flag is set before the wrapped pool is asked, so the object counts as released even
      // when release() returns false.
      if (instance instanceof Poolable) {
        ((Releasable.StateVerifier) ((Poolable) instance).getVerifier()).isReleased = true;
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  public interface Factory<T> {
    T create();
  }
}
