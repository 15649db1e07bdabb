/*
 * Connects AboutUsFragment's five text-view fields to views found by id under the given root view.
 * unbind clears them again. The constructor must run before the fields are used, and unbind may
 * run only once per binding.
 */
package com.welvolio.gsekt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

public class AboutUsFragment_ViewBinding<T extends AboutUsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted field name appears in the message.
    target.mTxtAboutUsVersion = Utils.findRequiredViewAsType(source, R.id.txt_aboutUs_version, "field 'mTxtAboutUsVersion'", TextView.class);
    target.mTxtAboutUsCompanyLicenseKey = Utils.findRequiredViewAsType(source, R.id.txt_aboutUs_company_license_key, "field 'mTxtAboutUsCompanyLicenseKey'", TextView.class);
    target.mTxtAboutUsCompanyComplaintHotline = Utils.findRequiredViewAsType(source, R.id.txt_aboutUs_company_complaint_hotline, "field 'mTxtAboutUsCompanyComplaintHotline'", TextView.class);
    target.mTxtAboutUsCompanyWebsite = Utils.findRequiredViewAsType(source, R.id.txt_aboutUs_company_website, "field 'mTxtAboutUsCompanyWebsite'", TextView.class);
    target.mTxtTeacherCertificateNumber = Utils.findRequiredViewAsType(source, R.id.txt_teacher_certificate_number, "field 'mTxtTeacherCertificateNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtAboutUsVersion = null;
    target.mTxtAboutUsCompanyLicenseKey = null;
    target.mTxtAboutUsCompanyComplaintHotline = null;
    target.mTxtAboutUsCompanyWebsite = null;
    target.mTxtTeacherCertificateNumber = null;

    // Dropping the reference marks this binding as cleared and lets the fragment be collected.
    this.target = null;
  }
}
