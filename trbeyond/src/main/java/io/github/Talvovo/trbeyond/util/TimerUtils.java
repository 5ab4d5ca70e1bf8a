/*
 * Keeps a static set of named repeating tick timers and advances each active one at the start of
 * every server tick. A timer runs its action each time its count reaches the set interval, then
 * counts again from zero until stop is called.
 */
package io.github.Talvovo.trbeyond.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TimerUtils {

    private static final Map<String, Timer> timers = new HashMap<>();

    /**
     * The same name always returns the same Timer; timers are never removed from the map, so a
     * name keeps its timer for the life of the class.
     */
    public static Timer getOrCreateTimer(String timerName) {
        return timers.computeIfAbsent(timerName, k -> new Timer(timerName));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            // The loop goes over a copy, so an action that creates a new timer does not change the
            // map while it is being read.
            for (Timer timer : new ArrayList<>(timers.values())) {
                timer.update();
            }
        }
    }

    public static class Timer {
        private int ticksElapsed = 0;
        private int intervalTicks = 60; // default 3 seconds (20 ticks per second)
        public boolean active = false;
        private Runnable action;

        public Timer(String name) {
        }

        /**
         * Restarting replaces the interval and action and zeroes the count.
         */
        public void start(int intervalTicks, Runnable action) {
            this.intervalTicks = intervalTicks;
            this.ticksElapsed = 0;
            this.active = true;
            this.action = action;
        }

        public void reset() {
            this.ticksElapsed = 0;
        }

        public void stop() {
            this.active = false;
        }

        public void update() {
            if (active) {
                // With an interval of 60, the action runs on the 60th, 120th and every further
                // 60th update; an interval of 1 or less runs it on every update.
                ticksElapsed++;

                // Check if the timer has reached the desired interval
                if (ticksElapsed >= intervalTicks) {
                    // Perform action
                    if (action != null) action.run();

                    // Reset the timer
                    reset();
                }
            }
        }

        public int getTicks() {
            return ticksElapsed;
        }

        public boolean isActive() {
            return active;
        }
    }
}
