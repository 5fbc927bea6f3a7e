package com.draranix.softexs.custom

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.draranix.softexs.R
import com.draranix.softexs.databinding.HighlightViewLayoutBinding

/**
 * First-run hint: a full-screen see-through dialog that dims the screen except a circle around
 * the view whose window position (x, y, its top-left corner) is given, with a title and a
 * description. The button, or a tap anywhere, closes it. The values live in the arguments so the
 * dialog survives being recreated.
 */
class DialogHighlight(x: Float = 0f, y: Float = 0f, title: String = "", desc: String = "") :
    DialogFragment() {

    init {
        arguments = bundleOf(KEY_X to x, KEY_Y to y, KEY_TITLE to title, KEY_DESC to desc)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = HighlightViewLayoutBinding.inflate(inflater, container, false)
        val args = requireArguments()
        val density = resources.displayMetrics.density
        // The circle is centred half a 48dp touch target in from the given corner.
        val offset = 24 * density
        binding.circleView.setCircle(
            args.getFloat(KEY_X) + offset,
            args.getFloat(KEY_Y) + offset,
            48 * density
        )
        binding.highlightTitle.text = args.getString(KEY_TITLE)
        binding.highlightDescription.text = args.getString(KEY_DESC)
        binding.exitHighlight.setOnClickListener { dismiss() }
        binding.root.setOnClickListener { dismiss() }
        return binding.root
    }

    /** Shows at once, so that the dialog exists when show() returns and callers can set its listeners. */
    override fun show(manager: FragmentManager, tag: String?) = showNow(manager, tag)

    /** Dismisses the dialog itself first: the fragment's own dismiss clears the dismiss listener that callers set. */
    override fun dismiss() {
        dialog?.dismiss()
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    private companion object {
        const val KEY_X = "x"
        const val KEY_Y = "y"
        const val KEY_TITLE = "title"
        const val KEY_DESC = "desc"
    }
}
