/*
 * Clears HallReceiver.hallBusy. HallReceiver posts this task one second after it tracks an
 * auto-answer.
 */
package com.telmera.wiline.receiver;

final class ResetHallFlagTask implements Runnable {
   @Override
   public void run() {
      HallReceiver.hallBusy = false;
   }
}
