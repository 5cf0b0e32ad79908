/*
 * Checks that an urgent update broadcast, through the job scheduler and the task runner service,
 * ends with a flag value from a local file being applied. The test writes a flags file under the
 * app's files directory, registers an experiment config with the feature flags and confirms the
 * flag still reads false. It then delivers the broadcast, finds the pending fetch job, runs the
 * task service with the runner and extras copied from that job, and polls a shared-preferences
 * marker until the fetch has cleared it.
 */
package com.google.android.apps.inputmethod.libs.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.inputmethod.japanese.R;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EventBus;
import unnamed.ExperimentConfig;
import unnamed.FeatureFlags;
import unnamed.PhenotypeClient;
import unnamed.TaskRunnerService;

@RunWith(RobolectricTestRunner.class)
public class PhenotypeExperimentUpdateTest {
  @Test
  public void urgentBroadcastFetchesAndAppliesTheLocalConfiguration() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    String pkg = "com.google.android.inputmethod.japanese";
    File dir = new File(app.getFilesDir(), "phenotype");
    dir.mkdirs();
    // The file is named after the package with a ".flags" suffix, and its one entry has the form
    // key=type:value.
    try (FileWriter out = new FileWriter(new File(dir, pkg + ".flags"))) {
      out.write("enable_one_handed_mode=bool:true\n");
    }
    FeatureFlags.INSTANCE.register(
        new ExperimentConfig(app, new String[] {"ANDROID_IME"}, pkg, EventBus.INSTANCE));
    FeatureFlags.INSTANCE.setEnabled(true);
    // Registering the config does not apply the file, so the flag still reads false here; the
    // broadcast and the task run below change it.
    assertFalse(FeatureFlags.INSTANCE.getBoolean(R.bool.enable_one_handed_mode));

    new PhenotypeExperimentUpdateAvailableBroadcastReceiver().onReceive(app,
        new Intent().putExtra("com.google.android.gms.phenotype.URGENT", true));

    JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    // The app start has scheduled the "register" task beside it.
    JobInfo job = scheduler.getPendingJob(PhenotypeClient.jobId("fetch_configuration"));
    assertTrue(job.isPeriodic());
    assertEquals("fetch_configuration", job.getExtras().getString(TaskRunnerService.EXTRA_TAG));

    // The job scheduler's run of the task, by the runner's class name.
    Robolectric.buildService(TaskRunnerService.class, new Intent()
            .putExtra(TaskRunnerService.EXTRA_RUNNER,
                job.getExtras().getString(TaskRunnerService.EXTRA_RUNNER))
            .putExtra(TaskRunnerService.EXTRA_TAG, "fetch_configuration")
            .putExtra(TaskRunnerService.EXTRA_EXTRAS, job.getTransientExtras()))
        .create().startCommand(0, 1);
    // Polls up to 300 times, 10 ms apart (about 3 seconds), idling the main looper each round so
    // posted work runs; the loop reads the marker with a default of true, so a missing key keeps
    // it waiting.
    for (int i = 0; i < 300 && app.getSharedPreferences("phenotype_prefs", 0)
        .getBoolean("configuration_available", true); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertFalse(app.getSharedPreferences("phenotype_prefs", 0)
        .getBoolean("configuration_available", true));
    assertTrue(FeatureFlags.INSTANCE.getBoolean(R.bool.enable_one_handed_mode));
  }
}
