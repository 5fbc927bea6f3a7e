/*
 * Draws a dimming layer with a transparent hole. setCircle stores the centre and radius and
 * invalidates, and each onDraw turns the stored window coordinates into view-local ones before
 * painting. Until a positive radius is set, the whole view is dimmed.
 */
package com.draranix.softexs.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Dims the whole view except a clear circle with a white ring, placed by setCircle in window
 * coordinates (as getLocationInWindow gives them).
 */
class DrawCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var cx = 0f
    private var cy = 0f
    private var radius = 0f
    private val path = Path()
    private val own = IntArray(2)
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(190, 0, 0, 0) }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    fun setCircle(centerX: Float, centerY: Float, r: Float) {
        cx = centerX
        cy = centerY
        radius = r
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        getLocationInWindow(own)
        // For example, a centre at window x 300 in a view whose left edge is at window x 100 is
        // drawn at local x 200.
        val x = cx - own[0]
        val y = cy - own[1]
        path.reset()
        // EVEN_ODD makes the circle, which lies inside the rectangle, an unfilled hole when the
        // path is painted.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        if (radius > 0f) path.addCircle(x, y, radius, Path.Direction.CW)
        canvas.drawPath(path, dimPaint)
        if (radius > 0f) canvas.drawCircle(x, y, radius, ringPaint)
    }
}
