/*
 * Gives typed access to the report_content layout: a ConstraintLayout root holding six CheckBoxes,
 * six TextViews, a TextInputEditText and two MaterialButtons. inflate builds the view tree and
 * passes it to bind, which resolves all fifteen children by id in a fixed order. It returns them
 * in a holder whose fields never change. Each numbered check box and text view has its own field
 * rather than an array, so code that treats them alike must name all six. bind throws on the first
 * view it cannot find, so every field of a returned binding is filled.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.draranix.softexs.R;

public final class ReportContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelReportButton;

  @NonNull
  public final TextInputEditText otherDescEt;

  @NonNull
  public final CheckBox reportCheckBox1;

  @NonNull
  public final CheckBox reportCheckBox2;

  @NonNull
  public final CheckBox reportCheckBox3;

  @NonNull
  public final CheckBox reportCheckBox4;

  @NonNull
  public final CheckBox reportCheckBox5;

  @NonNull
  public final CheckBox reportCheckBox6;

  @NonNull
  public final TextView reportText1;

  @NonNull
  public final TextView reportText2;

  @NonNull
  public final TextView reportText3;

  @NonNull
  public final TextView reportText4;

  @NonNull
  public final TextView reportText5;

  @NonNull
  public final TextView reportText6;

  @NonNull
  public final MaterialButton submitReportButton;

  private ReportContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelReportButton, @NonNull TextInputEditText otherDescEt,
      @NonNull CheckBox reportCheckBox1, @NonNull CheckBox reportCheckBox2,
      @NonNull CheckBox reportCheckBox3, @NonNull CheckBox reportCheckBox4,
      @NonNull CheckBox reportCheckBox5, @NonNull CheckBox reportCheckBox6,
      @NonNull TextView reportText1, @NonNull TextView reportText2, @NonNull TextView reportText3,
      @NonNull TextView reportText4, @NonNull TextView reportText5, @NonNull TextView reportText6,
      @NonNull MaterialButton submitReportButton) {
    // The constructor only stores references; all checking happens in bind before it is called,
    // which is why the constructor is private.
    this.rootView = rootView;
    this.cancelReportButton = cancelReportButton;
    this.otherDescEt = otherDescEt;
    this.reportCheckBox1 = reportCheckBox1;
    this.reportCheckBox2 = reportCheckBox2;
    this.reportCheckBox3 = reportCheckBox3;
    this.reportCheckBox4 = reportCheckBox4;
    this.reportCheckBox5 = reportCheckBox5;
    this.reportCheckBox6 = reportCheckBox6;
    this.reportText1 = reportText1;
    this.reportText2 = reportText2;
    this.reportText3 = reportText3;
    this.reportText4 = reportText4;
    this.reportText5 = reportText5;
    this.reportText6 = reportText6;
    this.submitReportButton = submitReportButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout parameters. The root joins parent below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.report_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order: cancelReportButton, otherDescEt, the six check boxes, the
    // six text views, then submitReportButton. The first missing view ends the search, so with
    // reportCheckBox4 absent, id is R.id.reportCheckBox4 and the later views are never looked up.
    missingId: {
      id = R.id.cancelReportButton;
      MaterialButton cancelReportButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelReportButton == null) {
        break missingId;
      }

      id = R.id.otherDescEt;
      TextInputEditText otherDescEt = ViewBindings.findChildViewById(rootView, id);
      if (otherDescEt == null) {
        break missingId;
      }

      // The check boxes are resolved one by one, 1 through 6, each with its own null test, so a
      // gap such as a missing box 3 is reported by its exact id.
      id = R.id.reportCheckBox1;
      CheckBox reportCheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (reportCheckBox1 == null) {
        break missingId;
      }

      id = R.id.reportCheckBox2;
      CheckBox reportCheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (reportCheckBox2 == null) {
        break missingId;
      }

      id = R.id.reportCheckBox3;
      CheckBox reportCheckBox3 = ViewBindings.findChildViewById(rootView, id);
      if (reportCheckBox3 == null) {
        break missingId;
      }

      id = R.id.reportCheckBox4;
      CheckBox reportCheckBox4 = ViewBindings.findChildViewById(rootView, id);
      if (reportCheckBox4 == null) {
        break missingId;
      }

      id = R.id.reportCheckBox5;
      CheckBox reportCheckBox5 = ViewBindings.findChildViewById(rootView, id);
      if (reportCheckBox5 == null) {
        break missingId;
      }

      id = R.id.reportCheckBox6;
      CheckBox reportCheckBox6 = ViewBindings.findChildViewById(rootView, id);
      if (reportCheckBox6 == null) {
        break missingId;
      }

      // The text views follow the same pattern as the check boxes. Adding or renaming one in the
      // layout means changing its lookup here, its field and the constructor call together.
      id = R.id.reportText1;
      TextView reportText1 = ViewBindings.findChildViewById(rootView, id);
      if (reportText1 == null) {
        break missingId;
      }

      id = R.id.reportText2;
      TextView reportText2 = ViewBindings.findChildViewById(rootView, id);
      if (reportText2 == null) {
        break missingId;
      }

      id = R.id.reportText3;
      TextView reportText3 = ViewBindings.findChildViewById(rootView, id);
      if (reportText3 == null) {
        break missingId;
      }

      id = R.id.reportText4;
      TextView reportText4 = ViewBindings.findChildViewById(rootView, id);
      if (reportText4 == null) {
        break missingId;
      }

      id = R.id.reportText5;
      TextView reportText5 = ViewBindings.findChildViewById(rootView, id);
      if (reportText5 == null) {
        break missingId;
      }

      id = R.id.reportText6;
      TextView reportText6 = ViewBindings.findChildViewById(rootView, id);
      if (reportText6 == null) {
        break missingId;
      }

      // submitReportButton is looked up last, so it is reported as missing only when all fourteen
      // earlier lookups found their views.
      id = R.id.submitReportButton;
      MaterialButton submitReportButton = ViewBindings.findChildViewById(rootView, id);
      if (submitReportButton == null) {
        break missingId;
      }

      // The arguments must keep the constructor's parameter order. Many of them share a type, so
      // swapping two check boxes or two text views would compile but bind the wrong views. The
      // root must be a ConstraintLayout for the cast to pass.
      return new ReportContentBinding((ConstraintLayout) rootView, cancelReportButton, otherDescEt,
          reportCheckBox1, reportCheckBox2, reportCheckBox3, reportCheckBox4, reportCheckBox5,
          reportCheckBox6, reportText1, reportText2, reportText3, reportText4, reportText5,
          reportText6, submitReportButton);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into the name
    // shown in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
