/*
 * Holds internal defaults for colors, corner radius and the draggable and expandable flags.
 */
package nl.zenrivex.aroma

/**
 * Both color literals exceed Int range, so Kotlin types them as Long.
 */
internal const val DEFAULT_SCRIM_COLOR = 0x99000000
internal const val DEFAULT_BACKGROUND_COLOR = 0xfff6f6f6
internal const val DEFAULT_CORNER_RADIUS = 16
internal const val DEFAULT_DRAGGABLE = true
internal const val DEFAULT_EXPANDABLE = false
