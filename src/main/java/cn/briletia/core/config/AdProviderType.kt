package cn.briletia.core.config

/**
 * Ad providers; each value equals the `sdk` string of the server's position config.
 */
enum class AdProviderType(val value: String) {
    /**
     * The value is "nebulae", not the constant's name lowercased.
     */
    Nebula("nebulae"),
    CSJ("csj"),
    KS("ks"),
    GDT("gdt")
}
