/*
 * Supplies a new, empty ArrayList each time a pool of lists needs one.
 */
package app.cache.pool;

import java.util.ArrayList;
import java.util.List;

public class ListFactory implements Pools.Factory<List<?>> {
    @Override
    public List<?> create() {
        return new ArrayList<>();
    }
}
