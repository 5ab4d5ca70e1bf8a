// Stand-in for Minecraft's GameEvent: a named event that listeners (sculk) may hear; nothing listens here.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    public static final GameEvent f_238175_ = new GameEvent("teleport");

    private final String name;

    public GameEvent(String name) {
        this.name = name;
    }

    /** Who or what caused the event. */
    public record Context(Entity f_223711_, BlockState f_223712_) {
        /** of(entity) */
        public static Context m_223717_(Entity entity) {
            return new Context(entity, null);
        }

    }
}
