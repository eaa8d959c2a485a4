/*
 * Renders an SVG source into a bitmap drawable. The document is parsed with AndroidSVG, and its
 * intrinsic size comes from the view box or from the document's width and height. That size is
 * scaled to the requested size, and the document is forced to fill the bitmap. An optional CSS
 * selector is applied while drawing. Factory builds a decoder only for sources it recognises as
 * SVG.
 */
package app.svg

import app.request.EditTripScheduleView
import app.request.ImageOptions
import app.imageloader.ImageLoader
import app.source.PlaceMapper
import app.size.Scale
import app.size.isOriginal
import app.util.toBitmapConfig
import app.util.toPx
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import kotlin.math.roundToInt
import kotlinx.coroutines.runInterruptible

class SvgDecoder(
    private val source : ImageSource,
    private val options: ImageOptions,
    private val useViewBoundsAsIntrinsicSize: Boolean
) : Decoder2{

    /**
     * runInterruptible lets coroutine cancellation interrupt the blocking parse and render.
     */
    override suspend fun decode(): DecodeResult = runInterruptible {
        decodeSvg()
    }

    private fun decodeSvg(): DecodeResult {

        // use closes the source once parsing finishes, even if parsing throws.
        val sourceData = source.source().use { SVG.getFromInputStream(it.inputStream()) }
        val viewBox = sourceData.documentViewBox

        val srcWidth : Float
        val srcHeight : Float
        // The view box is preferred only when the flag is set and a view box exists; otherwise the
        // document size is used, which can be zero or negative and is checked below.
        if(useViewBoundsAsIntrinsicSize && viewBox != null) {
            srcWidth = viewBox.width()
            srcHeight = viewBox.height()
        } else {
            srcWidth = sourceData.documentWidth
            srcHeight = sourceData.documentHeight
        }

        val (targetWidth, targetHeight) = computeSize(srcWidth,srcHeight, options.scale)

        val dstWidth : Int
        val dstHeight : Int
        // With a known source size the aspect ratio is kept: for a multiplier of 2, a 100x50
        // source gives 200x100. toInt truncates any fraction.
        if(srcWidth > 0 && srcHeight > 0) {
            val multiplier = FragmentIds.computeSizeMultiplier(srcWidth, srcHeight, targetWidth, targetHeight, options.scale)
            dstWidth = (multiplier * srcWidth).toInt()
            dstHeight = (multiplier * srcHeight).toInt()
        } else {
            // Without a usable source size, the target size is used directly, rounded to the
            // nearest pixel.
            dstWidth = targetWidth.roundToInt()
            dstHeight = targetHeight.roundToInt()
        }

        // Without a view box the SVG would not scale to the bitmap size.
        if(viewBox == null && srcWidth > 0 && srcHeight > 0) {
            sourceData.setDocumentViewBox(0f,0f, srcWidth, srcHeight)
        }

        // Let the document fill the whole bitmap.
        sourceData.setDocumentWidth("100%")
        sourceData.setDocumentHeight("100%")

        // The bitmap config comes from the options, and the bitmap is created at the computed
        // pixel size.
        val bitmap = Bitmap.createBitmap(dstWidth, dstHeight, options.config.toBitmapConfig())

        val cssSelector = EditTripScheduleView.cssSelector(options.parameters)
        // When there is no selector, renderOptions is null and the SVG renders with default
        // options.
        val renderOptions = cssSelector?.let { RenderOptions().css(it) }

        sourceData.renderToCanvas(Canvas(bitmap), renderOptions)

        // isSampled is always true, because the output is rasterised at a computed size.
        return DecodeResult(
            drawable = BitmapDrawable(options.context.resources, bitmap),
            isSampled = true
        )
    }

    /**
     * Example for an original size: srcWidth 0 and srcHeight 300 give 512 by 300. Otherwise the
     * requested width and height are converted with the given scale, whatever the SVG says.
     */
    private fun computeSize(
        srcWidth : Float,
        srcHeight : Float,
        scale: Scale
    ) : Pair<Float, Float> {
        // Falls back to 512 for any side the SVG does not define.
        return if(options.size.isOriginal) {
            (srcWidth.takeIf { it > 0 } ?: 512f) to (srcHeight.takeIf { it > 0 } ?: 512f)
        } else {
            options.size.width.toPx(scale) to options.size.height.toPx(scale)
        }
    }

    class Factory (
        private val useViewBoundsAsIntrinsicSize: Boolean = true
    ) : Decoder2.Factory {

        override fun create(
            result: PlaceMapper,
            options: ImageOptions,
            imageLoader: ImageLoader
        ): Decoder2? {
            // Returns null for unsupported results instead of throwing.
            if(!isSupported(result)) return null
            return SvgDecoder(result.source, options, useViewBoundsAsIntrinsicSize)
        }

        // Accepts the source by its MIME type or by its contents.
        private fun isSupported(result: PlaceMapper): Boolean {
            return result.mimeType == MIME_TYPE_SVG || FragmentIds.isSvg(result.source.source())
        }

        /**
         * Factories with the same flag are equal, and hashCode matches equals, so instances can be
         * compared or used as keys.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Factory && useViewBoundsAsIntrinsicSize == other.useViewBoundsAsIntrinsicSize
        }

        override fun hashCode() = useViewBoundsAsIntrinsicSize.hashCode()
    }

    companion object {
        private const val MIME_TYPE_SVG = "image/svg+xml"
    }
}
