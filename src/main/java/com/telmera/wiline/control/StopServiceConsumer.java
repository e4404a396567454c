/*
 * Stops FullScreenService using the context from the presenter's contextRef; the emitted value is
 * ignored.
 */
package com.telmera.wiline.control;

import android.content.Intent;

import com.telmera.wiline.service.FullScreenService;
import io.reactivex.functions.Consumer;

class StopServiceConsumer implements Consumer<Integer> {
    final CallScreenController presenter;

    StopServiceConsumer(CallScreenController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Integer e) {
        // contextRef.get() is read twice and must return a context both times; the stop request
        // goes through the application context.
        Intent stopTransport = new Intent(presenter.contextRef.get(), FullScreenService.class);
        presenter.contextRef.get().getApplicationContext().stopService(stopTransport);
    }
}
