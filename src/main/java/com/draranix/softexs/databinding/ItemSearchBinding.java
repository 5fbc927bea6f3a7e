/*
 * Declares the data binding type for the item_search layout: five final view fields filled through
 * a protected constructor, plus static inflate and bind factories. The factories hand the layout
 * id to ViewDataBinding, which builds the concrete binding and returns it typed as this class.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.draranix.softexs.R;

public abstract class ItemSearchBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView myPostsImg;

  @NonNull
  public final RelativeLayout relSearch;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textView4;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks; the subclass shown
   * passes 0.
   */
  protected ItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView myPostsImg, RelativeLayout relSearch, MaterialCardView searchCard,
      TextView textDesc, TextView textView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myPostsImg = myPostsImg;
    this.relSearch = relSearch;
    this.searchCard = searchCard;
    this.textDesc = textDesc;
    this.textView4 = textView4;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_search and wraps the result. Whether the view is
    // attached to root is left to it through attachToRoot.
    return ViewDataBinding.<ItemSearchBinding>inflateInternal(inflater, R.layout.item_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root has no container layout params.
    return ViewDataBinding.<ItemSearchBinding>inflateInternal(inflater, R.layout.item_search, null, false, component);
  }

  public static ItemSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind for the item_search layout and casts the result to this
    // type.
    return (ItemSearchBinding)bind(component, view, R.layout.item_search);
  }
}
