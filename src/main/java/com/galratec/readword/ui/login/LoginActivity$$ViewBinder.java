/*
 * Connects LoginActivity's annotated fields and its single onClick handler to the views of its
 * layout. bind looks up each view by resource id, casts it into the target's field, and attaches a
 * debouncing click listener that forwards to onClick; unbind clears the fields again. bind must
 * run after the layout is set and before any field is used.
 */
package com.galratec.readword.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.galratec.readword.R;
import com.galratec.readword.ui.views.HeadBar;
import com.solrodex.view.UIImageView;
import com.solrodex.view.UITextView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // the layout, so a renamed or removed view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.headbar, "field 'headBar'");
    target.headBar = finder.castView(view, R.id.headbar, "field 'headBar'");
    view = finder.findRequiredView(source, R.id.etAccount, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.etAccount, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.tvForget, "field 'tvForget' and method 'onClick'");
    target.tvForget = finder.castView(view, R.id.tvForget, "field 'tvForget'");
    // DebouncingOnClickListener ignores further clicks until the re-enable step posted on the
    // first click has run, so a fast double tap reaches onClick once. All five listeners call the
    // same onClick, which tells them apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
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
    // tvLogin, tvRegister and tvLoginWx get only a listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tvLogin, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvRegister, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvLoginWx, "method 'onClick'");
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
    // Only the fields are nulled; the listeners set in bind stay on the views.
    target.headBar = null;
    target.etAccount = null;
    target.etPwd = null;
    target.tvForget = null;
    target.ivPwd = null;
  }
}
