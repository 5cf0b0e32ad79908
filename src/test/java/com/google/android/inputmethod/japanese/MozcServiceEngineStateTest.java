/*
 * Checks two kinds of engine state that the service drives from the main looper: the charging flag
 * in MozcJNI, which follows power broadcasts, and the periodic keep-alive it sends while a session
 * exists. Each test idles the main looper, or moves its clock forward, so that posted work runs
 * before the static flags and counters in MozcJNI are read.
 */
package com.google.android.inputmethod.japanese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.google.android.inputmethod.japanese.session.MozcJNI;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.CommandBody;
import unnamed.ConverterKind;
import unnamed.Globals;
import unnamed.Input;

/** The service keeps the engine told of the charging state, and its session alive. */
@RunWith(RobolectricTestRunner.class)
public class MozcServiceEngineStateTest {

  @Test
  public void chargingStateFollowsThePowerBroadcasts_untilTeardown() {
    Context app = RuntimeEnvironment.getApplication();
    shadowOf(app.getSystemService(BatteryManager.class)).setIsCharging(false);
    ServiceController<MozcService> service = Robolectric.buildService(MozcService.class).create();
    // Right after creation, and before any broadcast, the flag matches the not-charging battery
    // state set above.
    assertFalse(MozcJNI.charging);
    app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
    // Broadcast receivers run on the main looper, so the flag changes only once the looper is
    // idled.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(MozcJNI.charging);
    app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(MozcJNI.charging);
    // After destroy the flag reads true and a later disconnect leaves it true, which shows the
    // service's receiver is gone once it is torn down.
    service.destroy();
    assertTrue(MozcJNI.charging);
    app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(MozcJNI.charging);
  }

  @Test
  public void keepAliveEvery15Minutes_whileASessionExists_untilPaused() {
    Globals globals =
        Globals.getInstance(RuntimeEnvironment.getApplication(), ConverterKind.DEFAULT);
    // The test sends a command of type 5 with command id 10 and waits for it with sync, so it
    // starts from the state that command leaves.
    Input reset = new Input();
    reset.type = 5;
    reset.body = new CommandBody();
    reset.body.commandId = 10;
    globals.sendCommand(reset, null, null);
    globals.sync();
    MozcService service = Robolectric.buildService(MozcService.class).create().get();
    service.startInput(new EditorInfo(), false);
    // MozcJNI.keepAlives is static and other tests may already have raised it, so the counts are
    // checked relative to this value.
    int before = MozcJNI.keepAlives;
    // Each 15 minutes of looper time should give one keep-alive; sync waits until the engine has
    // received it before the count is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
    globals.sync();
    assertEquals(before + 1, MozcJNI.keepAlives);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
    globals.sync();
    assertEquals(before + 2, MozcJNI.keepAlives);

    // After onSessionStart, 30 more minutes add only one keep-alive and no message is left queued,
    // so the timer stops instead of rescheduling itself.
    service.onSessionStart();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
    globals.sync();
    assertEquals(before + 3, MozcJNI.keepAlives);
    assertFalse(service.timeoutHandler.keepAliveHandler.hasMessages(0));
  }
}
