/*
 * Feeds call state into CallStateManager. Each added call reports its current state and address,
 * and gets a CallStateCallback for later changes. A removed call reports its last state the same
 * way.
 */
package com.telmera.wiline.service;

import android.telecom.Call;
import android.telecom.InCallService;

import com.telmera.wiline.controller.CallStateManager;

public class InCallServiceImpl extends InCallService {
   /**
    * Prefers the original address from the gateway info when it is present. Otherwise it returns
    * the handle's scheme-specific part, for example the number from a tel URI, or null when the
    * call has no handle.
    */
   public String getAddress(Call.Details details) {
      if (details.getGatewayInfo() != null) {
         return details.getGatewayInfo().getOriginalAddress().getSchemeSpecificPart();
      } else {
         return details.getHandle() == null ? null : details.getHandle().getSchemeSpecificPart();
      }
   }

   @Override
   public void onCallAdded(Call call) {
      super.onCallAdded(call);
      CallStateManager.getInstance().updateState(call.getState(), this.getAddress(call.getDetails()));
      call.registerCallback(new CallStateCallback(this));
   }

   @Override
   public void onCallRemoved(Call call) {
      super.onCallRemoved(call);
      CallStateManager.getInstance().updateState(call.getState(), this.getAddress(call.getDetails()));
   }
}
