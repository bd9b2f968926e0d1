package cn.briletia.core.indicator.enums

interface IndicatorStyle {

    companion object {
        const val STYLE_NONE = 0
        /**
         * Each style is a distinct bit, so styles can be combined with or and tested with and.
         */
        const val STYLE_LINE = 1 shl 1
        const val STYLE_DOT = 1 shl 2
    }
}
