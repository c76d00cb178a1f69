package alledor.generator.aigc.bean

/**
 * Values must stay integer strings, because ArtStyleModel parses them with toInt().
 */
enum class ChargeLevel(val value: String) {
    Free("1"),//免费
    AdLock("3"),//广告解锁
    CredLock("6"),//积分解锁
    SubsLock("5")//订阅解锁
}
