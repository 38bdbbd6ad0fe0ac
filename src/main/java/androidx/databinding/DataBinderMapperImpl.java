package androidx.databinding;

/**
 * The app's data-binding mapper that DataBindingUtil loads: the mappers of the modules with
 * binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalletia.base.view.DataBinderMapperImpl());
    addMapper(new com.dalletia.app.updater.DataBinderMapperImpl());
    addMapper(new com.evnevan.DataBinderMapperImpl());
  }
}
