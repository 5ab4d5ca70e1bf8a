// Stand-in for Minecraft's PlayerAdvancements: one player's progress on each advancement, kept in memory.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    /** getOrStartProgress */
    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.criteria()));
    }

    /** award: grants one criterion; completing the advancement fires Forge's AdvancementEarnEvent */
    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress p = m_135996_(advancement);
        boolean wasDone = p.m_8193_();
        // Completion grants no rewards and announces nothing, unlike vanilla.
        if (!p.m_8196_(criterion)) return false;
        if (!wasDone && p.m_8193_()) {
            MinecraftForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(player, advancement));
        }
        return true;
    }

    /** The minecraft:inventory_changed trigger: grants each such criterion whose every item condition a stack in the inventory meets. */
    public void inventoryChanged(Inventory inventory) {
        for (Advancement advancement : player.f_8924_.m_129889_().all()) {
            advancement.inventoryChanged().forEach((criterion, conditions) -> {
                // Only item ids count, while vanilla predicates also check counts, durability and
                // NBT.
                if (conditions.stream().allMatch(items -> IntStream.range(0, inventory.m_6643_())
                        .anyMatch(slot -> items.contains(ForgeRegistries.ITEMS.getKey(inventory.m_8020_(slot).m_41720_()))))) {
                    m_135988_(advancement, criterion);
                }
            });
        }
    }
}
