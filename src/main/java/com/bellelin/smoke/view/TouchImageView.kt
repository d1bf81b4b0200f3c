package com.bellelin.smoke.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that zooms its picture by pinch, between 1x and 4x about the pinch focus.
 * currentZoom is the zoom now applied on top of the fit-centre placement.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var currentZoom = 1f
        private set

    private val zoomMatrix = Matrix()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    /** Multiplies the zoom by factor about (focusX, focusY), kept between MIN_ZOOM and MAX_ZOOM. */
    fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val target = (currentZoom * factor).coerceIn(MIN_ZOOM, MAX_ZOOM)
        val applied = target / currentZoom
        currentZoom = target
        zoomMatrix.postScale(applied, applied, focusX, focusY)
        if (currentZoom == MIN_ZOOM) zoomMatrix.reset()
        applyMatrix()
    }

    fun resetZoom() {
        currentZoom = MIN_ZOOM
        zoomMatrix.reset()
        applyMatrix()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // While zoomed the view keeps the gesture, so a pager around it does not turn the page.
        parent?.requestDisallowInterceptTouchEvent(currentZoom > MIN_ZOOM || event.pointerCount > 1)
        return true
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        applyMatrix()
        return changed
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        // The super constructor sets android:src before this class's fields exist.
        @Suppress("SENSELESS_COMPARISON")
        if (zoomMatrix == null) return
        currentZoom = MIN_ZOOM
        zoomMatrix.reset()
        applyMatrix()
    }

    /** Fits the picture in the view, centred, then applies the pinch zoom. */
    private fun applyMatrix() {
        val d = drawable ?: return
        val vw = (width - paddingLeft - paddingRight).toFloat()
        val vh = (height - paddingTop - paddingBottom).toFloat()
        if (vw <= 0f || vh <= 0f || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        val fit = minOf(vw / d.intrinsicWidth, vh / d.intrinsicHeight)
        val m = Matrix()
        m.setScale(fit, fit)
        m.postTranslate((vw - d.intrinsicWidth * fit) / 2f, (vh - d.intrinsicHeight * fit) / 2f)
        m.postConcat(zoomMatrix)
        imageMatrix = m
    }

    companion object {
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 4f
    }
}
