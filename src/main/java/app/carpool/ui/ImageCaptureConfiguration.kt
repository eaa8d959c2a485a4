/*
 * Groups JPEG quality with the target capture width and height.
 */
package app.carpool.ui

data class ImageCaptureConfiguration(val jpegQuality: Int, val resolutionWidth: Int, val resolutionHeight: Int)
