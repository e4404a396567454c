package com.telmera.wiline.control;

import app.log.LogUtil;

class ContactNameConsumer implements c.b.d.d_2<String> {
    final CallScreenController presenter;

    ContactNameConsumer(CallScreenController presenter) {
        this.presenter = presenter;
    }

    /**
     * Does nothing once the view is gone; otherwise it sets the name and redraws with the stored
     * call state.
     */
    @Override
    public void accept(String name) {
        LogUtil.debug(CallScreenController.TAG, "onFindContactName value  " + name);

        if (presenter.view != null) {
            presenter.view.setContactName(name);
            presenter.updateView(presenter.callState);
        }
    }
}
