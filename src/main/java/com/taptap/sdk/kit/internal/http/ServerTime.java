/*
 * Keeps one process-wide offset between the server clock and the device clock, so callers can
 * estimate the server's current time. syncTime takes a server timestamp in seconds and replaces
 * the offset only when it moves by more than ten seconds. getServerTimeMillis adds the offset to
 * the local clock.
 */
package com.taptap.sdk.kit.internal.http;

import logging.Logger;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ServerTime {

  private ServerTime() {
  }

  private static final long SECOND_MILLIS = 1000;
  private static final long MAX_DRIFT_MILLIS = 10 * SECOND_MILLIS;

  @NonNull private static final String logTag = "TapTime";

  /**
   * Holds the offset in milliseconds and is zero until a sync changes it. It is volatile so that
   * getServerTimeMillis sees updates without taking the lock.
   */
  private static volatile long timeDelta = 0; // server - local

  public synchronized void syncTime(@Nullable Integer serverTimestamp) {
    if (serverTimestamp == null || serverTimestamp <= 0) return;
    try {
      // The Integer is unboxed and then widened to long for this multiplication, so large second
      // counts do not overflow.
      long serverMillis = serverTimestamp * SECOND_MILLIS;
      long localMillis = System.currentTimeMillis();
      long newTimeDelta = serverMillis - localMillis;
      long deltaDiff = Math.abs(timeDelta - newTimeDelta);
      // Small jitter is ignored. With server 100 s and local 95,000 ms the delta is 5,000, which
      // is only 5,000 away from 0, so nothing is stored; a local clock of 80,000 ms gives 20,000,
      // which is stored.
      if (deltaDiff > MAX_DRIFT_MILLIS) {
        timeDelta = newTimeDelta;
        Logger.d(logTag, "new timeDelta = " + timeDelta);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public long getServerTimeMillis() {
    long localMillis = System.currentTimeMillis();
    return localMillis + timeDelta;
  }


  @NonNull public static final ServerTime INSTANCE = new ServerTime();
}
