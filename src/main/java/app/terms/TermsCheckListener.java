/*
 * Keeps the Next button on TermsConditionActivity in step with the terms checkbox. Each new
 * checked state is passed to setEnabledWithAlpha with an alpha of 0.5f.
 */
package app.terms;

import android.widget.CompoundButton;

import com.google.android.material.button.MaterialButton;
import com.welrelix.R;
import com.welrelix.activity.TermsConditionActivity;

import app.ui.common.ViewExtensionsKt;

public final class TermsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TermsConditionActivity activity;

    public TermsCheckListener(TermsConditionActivity termsConditionActivity) {
        this.activity = termsConditionActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The button is looked up on every change through the activity's view cache.
        MaterialButton materialButton = (MaterialButton) this.activity._$_findCachedViewById(R.id.btnNext);
        ViewExtensionsKt.setEnabledWithAlpha(materialButton, isChecked, 0.5f);
    }
}
