/*
 * Binds the bind-phone row of PersonalInformationActivity to its onBindPhone method, and unbind
 * releases that link.
 */
package com.evnevan.main.mine.personalinformation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  private View rlBindPhoneView;

  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Uses the window's decor view as the root to search for the row.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no rl_bind_phone; the string names the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.rl_bind_phone, "method 'onBindPhone'");
    rlBindPhoneView = view;
    // The debouncing listener ignores rapid repeat taps, so onBindPhone is not triggered twice by
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindPhone();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // Removes the listener so the view no longer refers to the activity.
    rlBindPhoneView.setOnClickListener(null);
    rlBindPhoneView = null;
  }
}
