package androidx.databinding;

/**
 * Stands in for the merged mapper that the data-binding processor generates in a Gradle build and
 * that DataBindingUtil looks up by this name: it holds the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new alledor.generator.aigc.DataBinderMapperImpl());
    }
}
