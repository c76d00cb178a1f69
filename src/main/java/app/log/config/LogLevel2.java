/*
 * Five levels from LevelDebug to LevelNone, ordinals following declaration order.
 */
package app.log.config;

public enum LogLevel2 {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
