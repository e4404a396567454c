/*
 * Takes a resolved contact name, sets it as the title of the presenter's view, and then redraws
 * the presenter's stored call state next to it.
 */
package com.telmera.wiline.control;

import app.log.LogUtil;
import io.reactivex.functions.Consumer;

class ContactNameConsumer implements Consumer<String> {
    final CallScreenController presenter;

    ContactNameConsumer(CallScreenController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String name) {
        LogUtil.debug(CallScreenController.TAG, "onFindContactName value  " + name);

        // When the presenter has no view, the name is only logged and then dropped.
        if (presenter.view != null) {
            presenter.view.setTitle(name);
            presenter.showCallState(presenter.callState);
        }
    }
}
