/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed fields. inflate builds
 * the root and passes it to bind, which looks up the children one by one and throws naming the
 * first missing id. The drawer is never looked up; it is taken from the root, so drawerLayout and
 * getRoot() return the same object.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.draranix.softexs.R;
import com.draranix.softexs.custom.CheckableImageView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ShapeableImageView accountGo;

  @NonNull
  public final LinearLayout action;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final LinearLayout bottomNavMain;

  /**
   * Same object as rootView, published under its own name for callers that work with the drawer.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView logo;

  /**
   * Typed as CheckableImageView, so the view under this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckableImageView searchGo;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ShapeableImageView accountGo,
      @NonNull LinearLayout action, @NonNull BottomNavigationView bottomNav,
      @NonNull LinearLayout bottomNavMain, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView logo, @NonNull CheckableImageView searchGo) {
    this.rootView = rootView;
    this.accountGo = accountGo;
    this.action = action;
    this.bottomNav = bottomNav;
    this.bottomNavMain = bottomNavMain;
    this.drawerLayout = drawerLayout;
    this.logo = logo;
    this.searchGo = searchGo;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the DrawerLayout itself; when attaching is
    // requested, it is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is set before each lookup, so on a break it names the view that was not found.
    missingId: {
      id = R.id.accountGo;
      ShapeableImageView accountGo = ViewBindings.findChildViewById(rootView, id);
      if (accountGo == null) {
        break missingId;
      }

      id = R.id.action;
      LinearLayout action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.bottomNavMain;
      LinearLayout bottomNavMain = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavMain == null) {
        break missingId;
      }

      // The lookups search only below the root, so the drawer is the root itself cast directly; a
      // root of any other type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.searchGo;
      CheckableImageView searchGo = ViewBindings.findChildViewById(rootView, id);
      if (searchGo == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, accountGo, action, bottomNav,
          bottomNavMain, drawerLayout, logo, searchGo);
    }
    // For example, with only searchGo absent, every earlier lookup passes, id holds R.id.searchGo,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
