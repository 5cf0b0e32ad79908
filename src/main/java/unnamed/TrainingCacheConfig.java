package unnamed;

/** This is a class full of constants specific to the config of the training cache. */
public final class TrainingCacheConfig {

  /** The training cache factory used for DLAM training data. */
  public static final TrainingCacheFactory<TrainingData> CONFIG =
          new TrainingCacheFactory<>(
                  TrainingCacheParams::create,
                  "DlamTrainingCache",
                  "dlam_training_cache",
                  "dlam_training_data",
                  "keyboard.dlam.proto.bs",
                  TrainingData.DEFAULT_INSTANCE);
}
