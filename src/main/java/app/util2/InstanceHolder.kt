/*
 * Keeps one nullable, reassignable instance reference in the class's companion.
 */
package app.util2

class InstanceHolder {
    companion object {
        var instance: InstanceHolder? = null
    }
}
