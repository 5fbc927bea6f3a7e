/*
 * Gives typed access to the no_wifi_popup layout: a ConstraintLayout root with a
 * LottieAnimationView and a TextView. Both inflate overloads end in bind, which finds the two
 * children by id and keeps them with the root in final fields. Controlling the animation and
 * setting the text both go through the public fields of the returned binding.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.draranix.softexs.R;

public final class NoWifiPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView textLottie;

  private NoWifiPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottie, @NonNull TextView textLottie) {
    this.rootView = rootView;
    this.lottie = lottie;
    this.textLottie = textLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoWifiPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoWifiPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; that happens next, and only when attachToParent is true,
    // in which case parent must not be null.
    View root = inflater.inflate(R.layout.no_wifi_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoWifiPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The animation view is looked up first. When it is absent the text view is not searched for,
    // and the exception names lottie.
    missingId: {
      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.text_lottie;
      TextView textLottie = ViewBindings.findChildViewById(rootView, id);
      if (textLottie == null) {
        break missingId;
      }

      // Both views exist at this point. The cast needs the layout's root to be a ConstraintLayout.
      return new NoWifiPopupBinding((ConstraintLayout) rootView, lottie, textLottie);
    }
    // id holds the failing lookup's id, and getResourceName turns it into text for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
