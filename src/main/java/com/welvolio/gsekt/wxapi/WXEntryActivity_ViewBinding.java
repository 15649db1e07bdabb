/*
 * Binds the activity's annotated view fields by id and wires taps on the WeChat login image to
 * loginClick. The constructor fills every field, and unbind sets them back to null and removes the
 * click listener; after that this binding cannot be used again.
 */
package com.welvolio.gsekt.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

public class WXEntryActivity_ViewBinding<T extends WXEntryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View loginView;

  @UiThread
  public WXEntryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is of the wrong type, so layout
    // and fields must match.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.wxentry_editText, "field 'mEditText'", EditText.class);
    target.wxentry_checkBox_all = Utils.findRequiredViewAsType(source, R.id.wxentry_checkBox_all, "field 'wxentry_checkBox_all'", CheckBox.class);
    target.mWxentryCheckBox1 = Utils.findRequiredViewAsType(source, R.id.wxentry_checkBox1, "field 'mWxentryCheckBox1'", CheckBox.class);
    target.mWxentryCheckBox2 = Utils.findRequiredViewAsType(source, R.id.wxentry_checkBox2, "field 'mWxentryCheckBox2'", CheckBox.class);
    target.mWxentryCheckBox3 = Utils.findRequiredViewAsType(source, R.id.wxentry_checkBox3, "field 'mWxentryCheckBox3'", CheckBox.class);
    target.mWxentryCheckBox4 = Utils.findRequiredViewAsType(source, R.id.wxentry_checkBox4, "field 'mWxentryCheckBox4'", CheckBox.class);
    target.mWxentryTxtAll = Utils.findRequiredViewAsType(source, R.id.wxentry_txt_all, "field 'mWxentryTxtAll'", TextView.class);
    target.mWxentryTxtCheckBox1 = Utils.findRequiredViewAsType(source, R.id.wxentry_txt_checkBox1, "field 'mWxentryTxtCheckBox1'", TextView.class);
    target.mWxentryTxtCheckBox2 = Utils.findRequiredViewAsType(source, R.id.wxentry_txt_checkBox2, "field 'mWxentryTxtCheckBox2'", TextView.class);
    target.mWxentryTxtCheckBox3 = Utils.findRequiredViewAsType(source, R.id.wxentry_txt_checkBox3, "field 'mWxentryTxtCheckBox3'", TextView.class);
    target.mWxentryTxtCheckBox4 = Utils.findRequiredViewAsType(source, R.id.wxentry_txt_checkBox4, "field 'mWxentryTxtCheckBox4'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.wxentry_weinxin, "field 'mWxentryWeinxin' and method 'loginClick'");
    target.mWxentryWeinxin = Utils.castView(view, R.id.wxentry_weinxin, "field 'mWxentryWeinxin'", ImageView.class);
    loginView = view;
    // Butter Knife's debouncing listener drops a repeat tap until the main thread has handled the
    // first one; loginClick adds its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText = null;
    target.wxentry_checkBox_all = null;
    target.mWxentryCheckBox1 = null;
    target.mWxentryCheckBox2 = null;
    target.mWxentryCheckBox3 = null;
    target.mWxentryCheckBox4 = null;
    target.mWxentryTxtAll = null;
    target.mWxentryTxtCheckBox1 = null;
    target.mWxentryTxtCheckBox2 = null;
    target.mWxentryTxtCheckBox3 = null;
    target.mWxentryTxtCheckBox4 = null;
    target.mWxentryWeinxin = null;

    // Removing the listener means the image view no longer holds a reference to the activity.
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
