/*
 * Checks three delayed-work utilities against real server ticks: TaskScheduler tasks, TaskHandler
 * tasks tied to a level, and named TimerUtils timers. Each test registers counters as callbacks,
 * advances the server a known number of ticks and checks how often each counter has run. This pins
 * down both the delay and the number of runs.
 */
package io.github.Talvovo.trbeyond.util;

import static org.junit.jupiter.api.Assertions.*;

import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.handlers.TaskHandler;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** TaskScheduler, TaskHandler and TimerUtils run their work on the server tick after the given delay. */
class ServerTimersTest {
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestServer.get();
    }

    @Test
    void scheduledAndLevelTasksRunOnceAfterTheirDelay() {
        AtomicInteger scheduled = new AtomicInteger(), overworld = new AtomicInteger(), dungeon = new AtomicInteger();
        TaskScheduler.scheduleTask(new TaskScheduler.ScheduledTask(2, scheduled::incrementAndGet));
        TaskHandler.queueTask(server.m_129783_(), 2, overworld::incrementAndGet);
        // This task is queued on the level under DUNGEON_LEVEL_KEY, so that level must be loaded
        // and ticking on the test server.
        TaskHandler.queueTask(server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY), 3, dungeon::incrementAndGet);
        TestServer.tick(1);
        assertEquals(0, scheduled.get() + overworld.get() + dungeon.get());
        // The delays are 2, 2 and 3, so after one tick nothing has run, and the second tick runs
        // only the two delay-2 tasks.
        TestServer.tick(1);
        assertEquals(1, scheduled.get());
        assertEquals(1, overworld.get());
        assertEquals(0, dungeon.get());
        TestServer.tick(3);
        // By tick 5 the product of the three counters is 1 only if each is exactly 1, so the
        // dungeon task has run and none of the three ran twice.
        assertEquals(1, scheduled.get() * overworld.get() * dungeon.get());
    }

    @Test
    void namedTimersRepeatEveryIntervalUntilStopped() {
        AtomicInteger fired = new AtomicInteger();
        TimerUtils.Timer timer = TimerUtils.getOrCreateTimer("Dev_idle");
        // The same name must give back the same timer object.
        assertSame(timer, TimerUtils.getOrCreateTimer("Dev_idle"));
        timer.start(3, fired::incrementAndGet);
        TestServer.tick(2);
        assertEquals(0, fired.get());
        // With interval 3 the timer fires on the third tick, not the second, and fires again on
        // the sixth.
        TestServer.tick(1);
        assertEquals(1, fired.get());
        TestServer.tick(3);
        assertEquals(2, fired.get());
        timer.stop();
        // After stop, six more ticks, two full intervals, add no firing.
        TestServer.tick(6);
        assertEquals(2, fired.get());
    }
}
