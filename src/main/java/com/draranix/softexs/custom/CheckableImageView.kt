/*
 * Keeps a checked flag on an image view and exposes it to drawables. setChecked stores the flag
 * and asks for a drawable-state rebuild, and onCreateDrawableState then adds state_checked while
 * the flag is set. toggle goes through setChecked, so it gets the same refresh.
 */
package com.draranix.softexs.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView with a checked state that state_checked selectors follow. Clicks do not toggle it;
 * callers set isChecked themselves.
 */
class CheckableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), Checkable {

    private var checked = false

    override fun isChecked() = checked

    override fun setChecked(value: Boolean) {
        if (checked != value) {
            checked = value
            refreshDrawableState()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val state = super.onCreateDrawableState(extraSpace + 1)
        // The one extra slot reserved just above is what holds this attribute; without the +1 the
        // merge would have no room for it.
        if (checked) mergeDrawableStates(state, CHECKED_STATE)
        return state
    }

    private companion object {
        val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
