/*
 * Click handler for the dismiss icon that hands its work to the owner's Handler by posting a
 * ToggleRunnable.
 */
package com.telmera.wiline.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ActionButtonsView owner;

    DismissClickListener(final ActionButtonsView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.handler.post(new ToggleRunnable(this));
    }
}
