package nl.zenrivex.aroma.bottomsheet

/**
 * An accessory represents a button or feature related to the bottom sheet.
 */
enum class Accessory {

    /**
     * No accessory button or feature.
     */
    NONE,

    /**
     * A grabber bar. This usually indicates that the [BottomSheet][nl.zenrivex.aroma.bottomsheet.BottomSheet]
     * is interactable and can be dragged and expanded.
     */
    GRABBER,

    /**
     * A close button.
     */
    CLOSE_BUTTON
}
