package com.example.app.ads.helper

/**
 * Which way attachCloseIconPosition moves a close icon that a display cutout covers.
 */
enum class IconPosition {
    RIGHT_TO_LEFT,
    LEFT_TO_RIGHT
}
