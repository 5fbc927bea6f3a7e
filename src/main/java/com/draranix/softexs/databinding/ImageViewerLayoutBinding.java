/*
 * Binds the image viewer layout: a RelativeLayout root with a close icon, a download control and a
 * zoomable PhotoView. inflate creates the tree and passes it to bind. bind finds the three
 * children in order, throws naming the first absent id, and otherwise returns a holder whose final
 * fields all point into that root.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.draranix.softexs.R;
import com.draranix.softexs.custom.CheckableImageView;

public final class ImageViewerLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot and set only through bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeViewer;

  @NonNull
  public final CheckableImageView downloadViewerImg;

  @NonNull
  public final PhotoView viewerImage;

  private ImageViewerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeViewer, @NonNull CheckableImageView downloadViewerImg,
      @NonNull PhotoView viewerImage) {
    this.rootView = rootView;
    this.closeViewer = closeViewer;
    this.downloadViewerImg = downloadViewerImg;
    this.viewerImage = viewerImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached by the inflater. When attachToParent is true, the addView below attaches it,
    // and parent must be non-null.
    View root = inflater.inflate(R.layout.image_viewer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id set to the id being searched.
    missingId: {
      id = R.id.closeViewer;
      ImageView closeViewer = ViewBindings.findChildViewById(rootView, id);
      if (closeViewer == null) {
        break missingId;
      }

      id = R.id.downloadViewerImg;
      // The lookup's result type is inferred from the variable. A view with this id but another
      // type throws ClassCastException at the assignment, not the missing-view exception.
      CheckableImageView downloadViewerImg = ViewBindings.findChildViewById(rootView, id);
      if (downloadViewerImg == null) {
        break missingId;
      }

      id = R.id.viewerImage;
      PhotoView viewerImage = ViewBindings.findChildViewById(rootView, id);
      if (viewerImage == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout.
      return new ImageViewerLayoutBinding((RelativeLayout) rootView, closeViewer, downloadViewerImg,
          viewerImage);
    }
    // Example: if viewerImage is absent, the exception names id/viewerImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
