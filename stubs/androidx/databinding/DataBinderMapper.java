// Stand-in for data binding's DataBinderMapper (androidx.databinding is not served here): the mapper of
// a module's bindings and the modules it depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
