/*
 * Per-call callback that InCallServiceImpl registers on each added call. Every state change is
 * forwarded to CallStateManager with the call's address, which the owning service's getAddress
 * resolves.
 */
package com.telmera.wiline.service;

import android.telecom.Call;

import com.telmera.wiline.controller.CallStateManager;

class CallStateCallback extends Call.Callback {
   final InCallServiceImpl owner;

   CallStateCallback(InCallServiceImpl service) {
      this.owner = service;
   }

   @Override
   public void onStateChanged(Call call, int state) {
      super.onStateChanged(call, state);
      CallStateManager.getInstance().updateState(state, this.owner.getAddress(call.getDetails()));
   }
}
