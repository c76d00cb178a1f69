package config

/** The attribution network a ChannelManager holds (NaturalUserConfig). */
interface UserConfig
