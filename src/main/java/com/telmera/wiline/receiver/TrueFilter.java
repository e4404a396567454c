/*
 * Lets an emission through only when its Boolean is true. HallReceiver uses it as the gate after
 * StatusPrefFunction.
 */
package com.telmera.wiline.receiver;

import io.reactivex.functions.Predicate;

final class TrueFilter implements Predicate<Boolean> {
   @Override
   public boolean test(Boolean value) {
      return value.booleanValue();
   }
}
