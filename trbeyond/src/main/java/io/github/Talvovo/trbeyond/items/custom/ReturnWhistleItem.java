/*
 * A whistle that works only inside the dungeon dimension. The player holds use, and particles
 * appear each tick while it is held. If released after at least 10 ticks, the server uses up the
 * whistle, sends the player a totem-style display, moves the player and nearby allies to a fixed
 * point in the dungeon, and grants every remaining criterion of the scaredy_cat advancement. A
 * client-side release, a non-player user, or a release outside the dungeon stops before the
 * whistle is consumed.
 */
package io.github.Talvovo.trbeyond.items.custom;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2client.RequestTotemDisplayPacket;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.TensuraRarity;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReturnWhistleItem extends Item {
    public ReturnWhistleItem() {
        // Unique rarity, listed in the mod's item group, and capped at one per stack, so each
        // successful use spends the whole item.
        super(new Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41497_(TensuraRarity.UNIQUE)
                .m_41487_(1)
        );
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // The same dungeon-only key is sent as a chat message, with the item name, when the
        // whistle is released outside the dungeon.
        tooltipComponents.add(Component.m_237115_("trbeyond.tooltip.items_dungeon_only").m_130940_(ChatFormatting.RED));
        tooltipComponents.add(Component.m_237115_("trbeyond.tooltip.return_whistle").m_130940_(ChatFormatting.DARK_AQUA));
    }


    @Override
    public int m_8105_(ItemStack stack) {
        // An effectively endless hold time; the release handler derives held ticks by subtracting
        // the remaining time from this value, so the two must change together.
        return 10000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.TOOT_HORN;
    }



    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Starting use and returning consume keeps the whistle in use until the player lets go,
        // and letting go is what runs the release handler.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }
    @Override
    public void m_5929_(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        // Runs on each tick the whistle is held and spawns particles around the user from the
        // server side.
        TensuraParticleHelper.addServerParticlesAroundSelf(livingEntity, ParticleTypes.f_123789_,3.0D);
    }

    @Override
    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity entity, int timeLeft) {
        if (level.m_5776_()) return;

        // Held ticks are the full duration minus what remained: releasing with 9995 left gives 5,
        // below the 10-tick minimum, so nothing happens; 9990 left gives 10 and proceeds.
        int useTicks = this.m_8105_(stack) - timeLeft;
        if (useTicks < 10) return;
        MinecraftServer server = level.m_7654_();
        if (!(entity instanceof ServerPlayer player) || server == null) return;
        ServerLevel dungeon = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
        // Compares the level the whistle was released in, so a release in any other dimension only
        // prints the warning and consumes nothing.
        if (!level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)){
            player.m_5661_(Component.m_237110_("trbeyond.tooltip.items_dungeon_only", stack.m_41786_()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            return;
        }
        if (dungeon == null) return;
        TensuraNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(()-> player),new RequestTotemDisplayPacket(m_7968_()));


        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 2.0F, 1.0F);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123747_, 1.0D);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get(), 2.0D);


        // Creative-mode players keep the whistle; everyone else loses one before the teleport
        // runs.
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        Vec3 pos = new Vec3(0,121,0);
        // Allies and owned entities within 10 blocks are teleported along with the player
        List<LivingEntity> list = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(10.0D), (target) -> (target.m_6084_() && ((target.m_7307_(entity)) || (target.m_7306_(entity)))));
        for(LivingEntity target : list) {
            // The user also passes the filter as the same entity, so the player moves too. Every
            // match lands at x 9 (0 + 9), y 116 and z -6 (0 - 6) in the dungeon.
            SkillHelper.moveAcrossDimensionTo(target, pos.m_7096_() +9, 116 , pos.m_7094_() - 6, 0,0,dungeon);
        }

        ResourceLocation advId = new ResourceLocation("trbeyond", "scaredy_cat");
        Advancement advancement = server.m_129889_().m_136041_(advId);
        if (advancement != null) {
            AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
            // Granting every remaining criterion completes the advancement whatever its criteria
            // are; if the advancement is not found, this step is skipped.
            for (String str : progress.m_8219_()) {
                player.m_8960_().m_135988_(advancement, str);
            }
        }
        // The second sound and particle burst reads the entity's level and position after the
        // moves above, so it plays where the player arrived.
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 2.0F, 1.0F);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123747_, 1.0D);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, TensuraParticles.SOLAR_FLASH.get(), 2.0D);
    }
}
