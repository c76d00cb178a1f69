/*
 * Observable whose constructor accepts a type and a scene id but keeps neither.
 */
package e.n.b.a.observable;

import java.util.Observable;

public class NamedObservable extends Observable {
    public NamedObservable(String type, String sceneId) {
    }
}
