package app.attribution2

import config.UserConfig

/** The user config whose sources report back through their ready callbacks. */
interface SourceCallback : UserConfig
