/*
 * Binds the ad item layout, which has a ConstraintLayout root and one required TemplateView child.
 * inflate creates it and calls bind. bind throws NullPointerException naming the id if the child
 * is absent, and otherwise returns a holder with both references.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.draranix.softexs.R;

public final class ItemAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.notes_nativeAd, the snake-case id behind this camel-case field.
   */
  @NonNull
  public final TemplateView notesNativeAd;

  private ItemAdsBinding(@NonNull ConstraintLayout rootView, @NonNull TemplateView notesNativeAd) {
    this.rootView = rootView;
    this.notesNativeAd = notesNativeAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater. addView below runs only for attachToParent true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean notes_nativeAd was missing, and id still holds
    // it.
    missingId: {
      id = R.id.notes_nativeAd;
      TemplateView notesNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (notesNativeAd == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, otherwise ClassCastException is thrown.
      return new ItemAdsBinding((ConstraintLayout) rootView, notesNativeAd);
    }
    // Example: with the ad view absent, the message ends in a name like package:id/notes_nativeAd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
