/*
 * Binds AddCrowedActivity's views and submit click after the layout is inflated, and undoes that
 * binding later. The constructor runs the base class binding, fills the five view fields by id and
 * wires the submit button to commitClick; unbind clears the same fields and detaches the listener,
 * after which the target must not touch them.
 */
package com.welvolio.gsekt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvolio.gsekt.R;

public class AddCrowedActivity_ViewBinding<T extends AddCrowedActivity> extends BaseActivity_ViewBinding<T> {
  private View mCommitView;

  @UiThread
  public AddCrowedActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mAddHeadImg = Utils.findRequiredViewAsType(source, R.id.addcrowed_add_iv, "field 'mAddHeadImg'", ImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.addcrowed_name_et, "field 'mEtName'", EditText.class);
    target.mEtMark = Utils.findRequiredViewAsType(source, R.id.addcrowed_mark_et, "field 'mEtMark'", EditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.addcrowed_rg, "field 'mRadioGroup'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.addcrowed_add_commit_but, "field 'mCommit' and method 'commitClick'");
    target.mCommit = Utils.castView(view, R.id.addcrowed_add_commit_but, "field 'mCommit'", Button.class);
    mCommitView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its pending
    // work, so a quick double tap reaches commitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitClick(Utils.<Button>castParam(p0, "doClick", 0, "commitClick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mAddHeadImg = null;
    target.mEtName = null;
    target.mEtMark = null;
    target.mRadioGroup = null;
    target.mCommit = null;

    // super.unbind runs first and the stored button reference is kept until here so its listener
    // can still be removed.
    mCommitView.setOnClickListener(null);
    mCommitView = null;
  }
}
