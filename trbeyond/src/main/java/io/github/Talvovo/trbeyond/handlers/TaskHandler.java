/*
 * Runs Runnables after a countdown of tick calls, all held in one static list. queueTask stores a
 * task with its level and delay, and each tick(level) counts down only the tasks queued for that
 * level, running and dropping each one that reaches zero.
 */
package io.github.Talvovo.trbeyond.handlers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

public class TaskHandler {
    private static final List<DelayedTask> tasks = new ArrayList<>();

    public static void queueTask(ServerLevel level, int delay, Runnable run){
        tasks.add(new DelayedTask(level, delay, run));
    }

    public static void tick(ServerLevel level){
        tasks.removeIf((t) -> {
            if (t.level != level){
                return false;
            }
            // A delay of 1 or less runs on the first tick call for its level; a delay of 3 runs on
            // the third.
            t.delay--;
            if (t.delay <= 0){
                t.task.run();
                return true;
            }
            return false;
        });
    }

    private static class DelayedTask{
        final ServerLevel level;
        int delay;
        final Runnable task;

        DelayedTask(ServerLevel level, int delay, Runnable task){
            this.level = level;
            this.delay = delay;
            this.task = task;
        }
    }
}
