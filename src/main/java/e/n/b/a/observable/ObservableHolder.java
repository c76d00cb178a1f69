/*
 * Abstract base exposing one NamedObservable field, null until it is assigned.
 */
package e.n.b.a.observable;

public abstract class ObservableHolder {
    public NamedObservable observable;
}
