/*
 * Reads the ping log the app writes under files/clearcut, one line per ping with space-separated
 * fields, the third being a Base64 EventInfo message. The first test checks that the app's start
 * already wrote one ping, that scheduling again within a day adds none, and that back-dating the
 * last ping by more than a day makes scheduling write a second. The second test finds the pending
 * job whose extras name this runner, checks its daily interval and runs the runner directly after
 * the same back-dating.
 */
package com.google.android.apps.inputmethod.libs.imemetrics;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.util.Base64;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EventInfo;
import unnamed.MessageNano;
import unnamed.PingConfigProvider;
import unnamed.PreferenceStore;
import unnamed.TaskRunnerService;

/** The app's start sends the client info as the daily ping, at most once a day. */
@RunWith(RobolectricTestRunner.class)
public class DailyPingTaskRunnerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private List<String> pings() throws Exception {
    return Files.readAllLines(new File(app.getFilesDir(), "clearcut/ANDROID_IME.log").toPath());
  }

  @Test
  public void theStartPingsTheClientInfoOnceADay() throws Exception {
    List<String> pings = pings();
    assertEquals(1, pings.size());
    String[] ping = pings.get(0).split(" ");
    assertEquals("16", ping[1]);
    // Flag 0 is Base64.DEFAULT; the decoded bytes are merged into a fresh EventInfo so that its
    // package name can be checked.
    EventInfo info = MessageNano.mergeFrom(new EventInfo(), Base64.decode(ping[2], 0));
    assertEquals(app.getPackageName(), info.packageName);

    DailyPingTaskRunner.schedule(PingConfigProvider.forContext(app));
    assertEquals(1, pings().size());

    // Stores a last-ping time one millisecond more than a day ago, so the once-a-day check finds
    // the day passed.
    PreferenceStore.getInstance(app).putString(PingConfigProvider.LAST_PING_KEY,
        Long.toString(System.currentTimeMillis() - PingConfigProvider.DAY_MILLIS - 1));
    DailyPingTaskRunner.schedule(PingConfigProvider.forContext(app));
    assertEquals(2, pings().size());
  }

  /** The task service runs the ping daily, through the runner that the job names. */
  @Test
  public void theDailyJobRunsTheRunner() throws Exception {
    JobInfo job = null;
    // Keeps the pending job whose runner extra equals this runner's class name; job stays null if
    // there is none.
    for (JobInfo pending : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
      if (DailyPingTaskRunner.class.getName().equals(
          pending.getExtras().getString(TaskRunnerService.EXTRA_RUNNER))) {
        job = pending;
      }
    }
    assertEquals(PingConfigProvider.DAY_MILLIS, job.getIntervalMillis());

    PreferenceStore.getInstance(app).putString(PingConfigProvider.LAST_PING_KEY,
        Long.toString(System.currentTimeMillis() - PingConfigProvider.DAY_MILLIS - 1));
    // Calls onRunTask directly with null, without going through the scheduler.
    new DailyPingTaskRunner(app).onRunTask(null);
    assertEquals(2, pings().size());
  }
}
