/*
 * Binds RegisterActivity's eleven annotated view fields from its layout. Four of them, tvCode,
 * ivPwd, ivPwdAgain and tvOk, are wired to the activity's shared onClick through debouncing
 * listeners. bind resolves each id in turn and casts the view to the field's declared type, and
 * unbind sets the same eleven fields back to null. bind has to finish before the activity touches
 * any of these fields.
 */
package com.galratec.readword.ui.login;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galratec.readword.R;
import com.galratec.readword.ui.views.HeadBar;
import com.solrodex.view.UITextView;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, and castView
    // fails the same way when the view is not a SwipeRefreshLayout, so layout mismatches show up
    // here.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swiperefreshlayout'");
    view = finder.findRequiredView(source, R.id.headbar, "field 'headbar'");
    target.headbar = finder.castView(view, R.id.headbar, "field 'headbar'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onClick'");
    // The field is assigned first, and then the same view local gets the listener, so the pairing
    // relies on view not being reassigned in between.
    target.tvCode = finder.castView(view, R.id.tvCode, "field 'tvCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Each listener passes the clicked view on unchanged, and onClick decides what to do
          // from its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.ivPwd, "field 'ivPwd' and method 'onClick'");
    target.ivPwd = finder.castView(view, R.id.ivPwd, "field 'ivPwd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etPwdAgain, "field 'etPwdAgain'");
    target.etPwdAgain = finder.castView(view, R.id.etPwdAgain, "field 'etPwdAgain'");
    view = finder.findRequiredView(source, R.id.ivPwdAgain, "field 'ivPwdAgain' and method 'onClick'");
    target.ivPwdAgain = finder.castView(view, R.id.ivPwdAgain, "field 'ivPwdAgain'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onClick'");
    target.tvOk = finder.castView(view, R.id.tvOk, "field 'tvOk'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the order bind set them; the click listeners attached in bind stay
    // on the views.
    target.swiperefreshlayout = null;
    target.headbar = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.etName = null;
    target.etPwd = null;
    target.ivPwd = null;
    target.etPwdAgain = null;
    target.ivPwdAgain = null;
    target.tvOk = null;
  }
}
