/*
 * Builds and installs the manager's ManifestValidator when none is set yet; otherwise it just
 * returns a completed null future. Superpacks loaded from the context supply manifest sources and
 * slices to a ManifestValidatorBuilder, which also gets the quota, event logger, executor, a pack
 * processor and a download fetcher chosen from flags and service availability. Once the validator
 * is stored, each superpack is marked registered and applied to it, and a periodic idle
 * garbage-collection task may be scheduled. Failures surface as exceptions thrown from call.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.dataservice.superpacks.SuperpacksGcRunner;
import com.google.android.apps.inputmethod.libs.dataservice.superpacks.SuperpacksTaskService;

import java.util.Arrays;

final class InitializeCallable implements AsyncCallable<Void> {
  public final SuperpacksManager manager;

  InitializeCallable(SuperpacksManager manager) {
    this.manager = manager;
  }

  @Override
  public final ListenableFuture<Void> call() {
    // With a validator already set, this call only returns a completed null future, and no
    // superpacks are loaded or added to the manager's list.
    if (manager.validator.get() == null) {
      manager.superpacks.addAll(SuperpacksManager.loadSuperpacks(manager.context));
      if (!manager.superpacks.isEmpty()) {
        Logger.debug("SuperpacksMgr", "initializeInternal()");
        SuperpacksEventLogger eventSink = new SuperpacksEventLogger(manager.metricsLogger);
        ManifestValidatorBuilder validatorBuilder =
            ManifestValidator.newBuilder(manager.context.getApplicationContext());
        // The quota flag must be positive; zero or a negative value throws before any validator is
        // built, so manager.validator stays null.
        long quota = manager.flags.getLong(R.integer.superpacks_quota_bytes);
        if (quota <= 0L) {
          throw new IllegalArgumentException("Quota must be a positive number.");
        }
        validatorBuilder.quota = quota;
        validatorBuilder.eventLogger = eventSink;
        validatorBuilder.executor = manager.executor;
        Checks.checkNonNegative("maxValidationAttempts", 0L);
        validatorBuilder.maxValidationAttempts = 0;
        // Only superpacks with a manifest become manifest sources keyed by their name, and only
        // non-empty slice lists are passed to addSlices.
        for (Superpack superpack : manager.superpacks) {
          if (superpack.manifest != null) {
            validatorBuilder.manifestSources.put(superpack.name, superpack.manifest);
          }
          if (superpack.slices != null && superpack.slices.size() != 0) {
            validatorBuilder.addSlices(superpack.slices);
          }
        }
        validatorBuilder.processors.addAll(Arrays.asList(
          new ExecutorPackProcessor(ExecutorProvider.getInstance(manager.context).getExecutor(9))));
        // True unless ConfigCodec reports disabled; it becomes the enabled setting of whichever
        // fetcher is built below.
        boolean recordKatMetrics = !ConfigCodec.isDisabled();
        // The task-scheduled fetcher is used when debug flags are on, when the httpclient flag is
        // off, or when isGmsAvailable and isGmsUpToDate both hold. Otherwise the fallback fetcher
        // is built and its use is logged as a metric; for example, httpclient on with an outdated
        // service selects the fallback.
        if (DebugFlags.enabled
            || !manager.flags.getBoolean(R.bool.superpacks_download_fetcher_use_httpclient)
            || (SuperpacksManager.isGmsAvailable(manager.context)
             && SuperpacksManager.isGmsUpToDate(manager.context))) {
          TaskSchedulerBuilder schedulerBuilder = FirebaseTaskScheduler.builder();
          schedulerBuilder.serviceClass = SuperpacksTaskService.class;
          schedulerBuilder.context = manager.context.getApplicationContext();
          FirebaseTaskScheduler scheduler = schedulerBuilder.build();
          SchedulerConfigBuilder builder = TaskDownloadFetcher.builder();
          builder.context = manager.context.getApplicationContext();
          builder.enabled = recordKatMetrics;
          builder.scheduler = scheduler;
          builder.debug = false;
          // These blocks fill only unset fields; the scheduler was assigned just above, so the
          // second block runs only when that build returned null.
          if (builder.downloader == null) {
            builder.downloader = Downloader.create(DownloaderOptions.forContext(builder.context));
          }
          if (builder.scheduler == null) {
            TaskSchedulerBuilder defaultSchedulerBuilder = FirebaseTaskScheduler.builder();
            defaultSchedulerBuilder.context = builder.context;
            builder.scheduler = defaultSchedulerBuilder.build();
          }
          validatorBuilder.setDownloadFetcher(new TaskDownloadFetcher(builder));
        } else {
          Logger.info("SuperpacksMgr", "Using non gms-dependent download fetcher");
          FallbackDownloadFetcherBuilder fetcherBuilder = FallbackDownloadFetcher.builder();
          fetcherBuilder.context = manager.context.getApplicationContext();
          fetcherBuilder.config = SuperpacksManager.getFetcherConfig(manager.context);
          DownloadClientBuilder clientBuilder = DownloadClient.builder();
          clientBuilder.context = manager.context.getApplicationContext();
          clientBuilder.executor = SuperpacksManager.getExecutor(manager.context);
          clientBuilder.enabled = recordKatMetrics;
          // The http2 flag maps to protocolVersion 1, otherwise 0.
          clientBuilder.protocolVersion = manager.flags.getBoolean(R.bool.superpacks_download_fetcher_http2) ?
              1 : 0;
          fetcherBuilder.clients.add(clientBuilder.build());
          validatorBuilder.setDownloadFetcher(fetcherBuilder.build());
          manager.metricsLogger.logEvent(DownloadFetcherType.FALLBACK_DOWNLOAD_FETCHER);
        }
        // The validator is stored before the loop because applySuperpack is passed
        // manager.validator.get(); storing it afterwards would hand that call null.
        manager.validator.set(new ManifestValidator(validatorBuilder));
        for (Superpack superpack : manager.superpacks) {
          manager.markRegistered(superpack.name);
          SuperpacksManager.applySuperpack(superpack, manager.validator.get());
        }
        // The spec is built on every initialization, but it is scheduled only when the periodic GC
        // flag is on; it repeats and requires the device to be idle.
        TaskSpecBuilder gcTaskBuilder =
            TaskSpec.builder("superpacks-gc-task", SuperpacksGcRunner.class.getName());
        gcTaskBuilder.periodic = true;
        gcTaskBuilder.requiresIdle = true;
        TaskSpec gcTask = gcTaskBuilder.build();
        if (manager.flags.getBoolean(R.bool.superpacks_periodic_gc_enabled)) {
          BackgroundTaskScheduler.getInstance(manager.context).schedule(gcTask);
        }
      } else {
        // An empty superpack list throws and leaves no validator, so a later call will try loading
        // again.
        throw new IllegalStateException(
            "initializeInternal(): SuperpackSetupStrategies not provided");
      }
    }
    return FutureUtils.immediateFuture(null);
  }
}
