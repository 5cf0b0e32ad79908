package unnamed;

/** A view that plays an animation while it is shown. */
public interface Playable {
  void start();

  void stop();

  default void play() {
    start();
  }

  default void pause() {
    stop();
  }
}
