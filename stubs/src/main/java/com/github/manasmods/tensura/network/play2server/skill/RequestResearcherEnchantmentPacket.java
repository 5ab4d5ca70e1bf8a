// Stand-in for tensura's RequestResearcherEnchantmentPacket: in the sender's open Researcher menu, toggles the
// selection of the researched enchantment at the index (selected at its highest researched level), or with a
// level sets the selected level of it.
package com.github.manasmods.tensura.network.play2server.skill;

import com.github.manasmods.tensura.ability.skill.unique.ResearcherSkill;
import com.github.manasmods.tensura.menu.ResearcherEnchantmentMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.network.NetworkEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class RequestResearcherEnchantmentPacket {
    private final int id;
    private final int level;

    public RequestResearcherEnchantmentPacket(int id) {
        this(id, 0);
    }

    public RequestResearcherEnchantmentPacket(int id, int level) {
        this.id = id;
        this.level = level;
    }

    public RequestResearcherEnchantmentPacket(FriendlyByteBuf buf) {
        this(buf.readInt(), buf.readInt());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(id);
        buf.writeInt(level);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null || !(player.f_36096_ instanceof ResearcherEnchantmentMenu menu)) return;
            Map<Enchantment, Integer> all = ResearcherSkill.getAllEnchantments(player, menu.getSkill());
            List<Enchantment> researched = new ArrayList<>(all.keySet());
            if (id < 0 || id >= researched.size()) return;
            Enchantment enchantment = researched.get(id);
            Map<Enchantment, Integer> selected = new LinkedHashMap<>(ResearcherSkill.getSelectedEnchantments(player, menu.getSkill()));
            if (level > 0) selected.put(enchantment, Math.min(level, all.get(enchantment)));
            else if (selected.remove(enchantment) == null) selected.put(enchantment, all.get(enchantment));
            ResearcherSkill.addSelectedEnchantments(player, selected, true, menu.getSkill());
        });
        ctx.get().setPacketHandled(true);
    }
}
