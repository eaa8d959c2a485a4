package androidx.databinding;

/**
 * The mapper the data-binding build generates for the app, which DataBindingUtil creates. It
 * merges the app module's mapper, whose collectDependencies brings in the mapper of every module.
 * The app mapper is named rather than constructed, so it is looked up when a layout is first bound.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.syleto.squirrel");
    }
}
