package com.telmera.wiline.receiver;

final class TrueFilter implements c.b.d.g<Boolean> {
   @Override
   public boolean test(Boolean value) {
      return value.booleanValue();
   }
}
