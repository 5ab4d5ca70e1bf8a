package io.github.Talvovo.trbeyond.util;

import io.github.Talvovo.trbeyond.TRBeyond;

/**
 * Runs tasks after a delay in server ticks, on the same queue as TRBeyond.queueServerWork.
 */
public class TaskScheduler {

    /**
     * The delay is passed through unchanged, so its unit and its handling of zero or negative
     * values are those of queueServerWork.
     */
    public static void scheduleTask(ScheduledTask task) {
        TRBeyond.queueServerWork(task.delay, task.task);
    }

    /**
     * A task and its delay in server ticks, e.g. 1200 for one minute.
     */
    public static class ScheduledTask {
        private final int delay;
        private final Runnable task;

        public ScheduledTask(int delay, Runnable task) {
            this.delay = delay;
            this.task = task;
        }
    }
}
