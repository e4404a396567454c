/*
 * Turns each timer tick into the formatted elapsed call time and also stores it on the owner's
 * elapsedText.
 */
package com.telmera.wiline.controller;

import io.reactivex.functions.Function;

class ElapsedTimeMapper implements Function<Long, String> {

  final CallStateManager owner;

  ElapsedTimeMapper(CallStateManager owner) {
    this.owner = owner;
  }

  @Override
  public String apply(Long tick) {
    String res = owner.getElapsedTime();
    owner.elapsedText = res;
    return res;
  }
}
