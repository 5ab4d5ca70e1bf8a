/*
 * Runs the Ogre Sword Cannon battle art as a short timed sequence on the server.
 * useSkillServerSide checks the held item and aura, plays the start sound, and registers a new
 * tick handler on the Forge bus for this one use. That handler counts server ticks. At tick 35 it
 * freezes the player through an action flag in the player capability. At tick 45 it fires an aura
 * slash, and at tick 70 it unfreezes the player and unregisters itself. The class is not a bus
 * subscriber itself; each use adds a separate handler instance. Two helpers store and read a swing
 * flag in the player's persistent data.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.entity.magic.projectile.AuraSlashProjectile;
import com.github.manasmods.tensura.registry.battlewill.ProjectileArts;

import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class OgreSwordCannonHandler {

    public static boolean isSwing = false;

    public static void useSkillServerSide(ServerPlayer player) {
        ManasSkillInstance instance = (ManasSkillInstance) SkillAPI.getSkillsFrom(player).getSkill(ProjectileArts.OGRE_SWORD_CANNON.get()).get();
        ItemStack stack = player.m_21205_();
        // With an empty main hand the skill stops before any aura is spent.
        if (stack.m_41619_()) return;

        // Power sets the cost and the slash stats. When mastered it is 10, giving a cost of 2000;
        // otherwise it is 5, giving a cost of 1000.
        int power =  instance.isMastered(player) ? 10 : 5;
        double cost = 200 * power;

        // If outOfAura reports true, the skill does nothing more and no handler is registered.
        if (SkillHelper.outOfAura(player, cost)) return;

        player.f_19853_.m_5594_(null, player.m_20183_(), BeyondSoundEvents.OGRE_SWORD_CANNON.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

        // The handler keeps the player, stack, power, skill instance and cost for the next 70
        // ticks, and then removes itself.
        OgreSwordCannonTickHandler handler = new OgreSwordCannonTickHandler(player, stack, power, instance, cost);
        MinecraftForge.EVENT_BUS.register(handler);
    }

    public static class OgreSwordCannonTickHandler {
        private final ServerPlayer player;
        private final ItemStack stack;
        private final int power;
        private final ManasSkillInstance instance;
        private final double cost;
        /**
         * The tick count starts at 0 and goes up once per server tick, so the times below are
         * counted from registration.
         */
        private int ticks = 0;

        public OgreSwordCannonTickHandler(ServerPlayer player, ItemStack stack, int power, ManasSkillInstance instance, double cost) {
            this.player = player;
            this.stack = stack;
            this.power = power;
            this.instance = instance;
            this.cost = cost;
        }

        @SubscribeEvent
        public void onServerTick(TickEvent.ServerTickEvent event) {
            // Only the END phase counts, so each server tick adds exactly one to ticks.
            if (event.phase != TickEvent.Phase.END) return;

            ticks++;

            // Freeze (35-70 ticks)
            if (ticks == 35) {
                // The action flag is synced to the client so the freeze shows there.
                BeyondPlayerCapability.getFrom(player).ifPresent(cap -> cap.setAction(true));
                BeyondPlayerCapability.sync(player);
            }

            // Fire projectile
            if (ticks == 45 && !player.f_19853_.f_46443_) {
                AuraSlashProjectile slash = new AuraSlashProjectile(player.f_19853_, player);
                slash.setSpeed((float) (2.5F));
                // Damage is the player's attack damage times (1.5 + 0.5 × power). That is 4.0× at
                // power 5 and 6.5× at power 10.
                slash.setDamage(((float) player.m_21133_(Attributes.f_22281_))*((float) (1.5F+(0.5F*power))));
                slash.setSize(power);
                // The slash lasts 20 × power ticks: 100 at power 5, 200 at power 10.
                slash.setLife(20 * power);
                // The AP cost is cost × power: 1000 × 5 = 5000, or 2000 × 10 = 20000.
                slash.setApCost(cost*power);
                slash.setSkill(instance);
                // This later setSpeed call is the one that takes effect, so the slash flies at
                // 1.5.
                slash.setSpeed((float) 1.5F);
                slash.m_20242_(true);

                // rotation droite axe horizontal player
                slash.shootFromRot(player.m_20154_().m_82542_(1, 0, 1));

                // position à mi-hauteur du joueur
                slash.m_146884_(player.m_20182_().m_82520_(0, (player.m_20206_() / 2f) - (slash.m_20206_() / 2f), 0));

                // The slash is added to the world only after its direction and position are set,
                // so it first appears already placed.
                player.f_19853_.m_7967_(slash);
                player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_215778_, SoundSource.PLAYERS, 1.0f, 1.0f);

            }

            // Unfreeze
            if (ticks == 70) {
                BeyondPlayerCapability.getFrom(player).ifPresent(cap -> cap.setAction(false));
                BeyondPlayerCapability.sync(player);

                // The stack captured at use time has its "int" tag set to 0, even if the player
                // has since switched items.
                stack.m_41784_().m_128405_("int", 0);

                // Unregister this handler
                MinecraftForge.EVENT_BUS.unregister(this);
            }
        }
    }

    // Méthodes util
    public static void setSwingState(Player player, boolean isSwinging) {
        // The flag is stored in the player's persistent data under "ogre_sword_swinging", separate
        // from the static isSwing field.
        player.getPersistentData().m_128379_("ogre_sword_swinging", isSwinging);
    }

    public static boolean isSwinging(Player player) {
        // A missing key reads as false.
        return player.getPersistentData().m_128471_("ogre_sword_swinging");
    }
}
