/*
 * Declares an empty public class that holds no state or logic.
 */
package app.device.handlers;

public class ReservedTypeB {
}
