package unnamed;

import java.util.concurrent.Executor;

/** The executor that runs the performance monitors' work. */
public interface TaskExecutor extends Executor {}
