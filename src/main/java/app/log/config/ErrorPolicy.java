/*
 * Declares two constants, OnErrorDiscard and OnErrorRecover, with no fields or behavior.
 */
package app.log.config;

public enum ErrorPolicy {
    OnErrorDiscard,
    OnErrorRecover,
}
