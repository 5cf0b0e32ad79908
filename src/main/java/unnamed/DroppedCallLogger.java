/*
 * A single shared listener action that logs, at CONFIG level, a buffered schedule call that was
 * removed. FirebaseTaskScheduler passes it as the third argument when it builds its static call
 * buffer.
 */
package unnamed;

import java.util.logging.Level;

final class DroppedCallLogger implements ListenerAction {
    public static final ListenerAction INSTANCE = new DroppedCallLogger();

    private DroppedCallLogger() {
    }

    @Override
    public final void dispatch(Object spec) {
        // The cast expects the buffer to hand over only NetworkConstraints keys, which is what its
        // type parameter declares.
        NetworkConstraints typedSpec = (NetworkConstraints) spec;
        FirebaseTaskScheduler.logger.a(Level.CONFIG)
                .a("com/google/android/libraries/micore/superpacks/scheduling/FirebaseTaskScheduler",
                        "lambda$static$0", 98, "FirebaseTaskScheduler.java")
                .a("Buffered schedule call removed for %s", typedSpec);
    }
}
