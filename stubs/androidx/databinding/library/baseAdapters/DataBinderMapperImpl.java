// Stand-in for data binding's base-adapters mapper (androidx.databinding is not served here); it maps
// no bindings.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
