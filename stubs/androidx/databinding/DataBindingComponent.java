package androidx.databinding;

/**
 * Stands in for the interface that the data-binding processor generates in a Gradle build (no
 * artifact holds it). The app declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
