/*
 * Empties a pooled list as it is released, so the next user gets it empty.
 */
package app.cache.pool;

import java.util.List;

public class ListResetter implements Pools.Resetter<List<?>> {

    @Override
    public void reset(List<?> object) {
        object.clear();
    }
}
