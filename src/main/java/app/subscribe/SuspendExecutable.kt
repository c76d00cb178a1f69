package app.subscribe

/**
 * A step a screen runs inside its lifecycleScope.
 */
interface SuspendExecutable {
    suspend operator fun invoke()
}
