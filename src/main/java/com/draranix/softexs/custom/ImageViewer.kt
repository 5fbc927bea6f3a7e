/*
 * Loads one image URL with Glide and shows it full screen; newInstance passes the URL in through
 * the arguments. A download click reads whatever drawable Glide has put into the view and writes
 * it through MediaStore as a JPEG. On success the button is marked checked, so later clicks do
 * nothing.
 */
package com.draranix.softexs.custom

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.draranix.softexs.R
import com.draranix.softexs.databinding.ImageViewerLayoutBinding

/**
 * Full-screen viewer of a note's image (zoomable PhotoView). The close button dismisses it; the
 * download button saves the shown image to the device's pictures and then shows as done.
 */
class ImageViewer : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ImageViewerLayoutBinding.inflate(inflater, container, false)
        // requireArguments throws when the fragment was not built by newInstance, which is where
        // the URL is set.
        Glide.with(this).load(requireArguments().getString(KEY_URL)).into(binding.viewerImage)
        binding.closeViewer.setOnClickListener { dismiss() }
        binding.downloadViewerImg.setOnClickListener {
            val download = binding.downloadViewerImg
            val image = binding.viewerImage.drawable
            // Nothing happens before the image has loaded (no drawable) or after one save. A
            // failed save leaves the button unchecked, so it can be tried again.
            if (!download.isChecked && image != null && saveImage(image.toBitmap())) {
                download.isChecked = true
                download.setImageResource(R.drawable.download_done)
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun saveImage(bitmap: Bitmap): Boolean {
        return try {
            val values = ContentValues().apply {
                // The current time in the name gives each save its own file name.
                put(MediaStore.Images.Media.DISPLAY_NAME, "softexs_${System.currentTimeMillis()}.jpeg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val resolver = requireContext().contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return false
            // use closes the stream, and the result is compress's own success flag. A null stream
            // counts as failure.
            resolver.openOutputStream(uri)?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            } ?: false
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "$e", Toast.LENGTH_SHORT).show()
            false
        }
    }

    companion object {
        private const val KEY_URL = "url"

        fun newInstance(url: String) = ImageViewer().apply { arguments = bundleOf(KEY_URL to url) }
    }
}
