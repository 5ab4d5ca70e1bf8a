/*
 * Invisible, unbreakable gate that lets a nearby player walk through after paying, with an item
 * cooldown recording that they paid. The decision is made per entity in the collision-shape query:
 * projectiles hit a full cube, other entities pass, and a player in range passes free, pays one
 * dungeon voucher or three silver coins, or is blocked with a message. Paying starts a cooldown on
 * the block's item, lasting as long as the DUNGEON_REENTRY_COOLDOWN gamerule says, sets the
 * used-ticket flag in BeyondPlayerCapability and calls its sync. While that cooldown runs, the
 * player passes without paying again.
 */
package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.block.SimpleBlock;
import com.github.manasmods.tensura.block.SimpleLeaves;
import com.github.manasmods.tensura.client.TensuraGUIHelper;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;

import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DungeonEntryBlock extends SimpleBlock {
    public DungeonEntryBlock() {
        // Never suffocates, blocks view or allows mob spawns, and drops nothing; hardness -1 keeps
        // players from breaking it and 3.6e6 resistance withstands explosions.
        super(new Material.Builder(MaterialColor.f_76398_)
                .m_76359_(),
                properties -> properties
                .m_60960_(SimpleLeaves::never)
                .m_60971_((blockState, blockGetter, blockPos)-> false)
                .m_60922_((blockState, blockGetter, blockPos, entityType)-> false)
                .m_222994_()
                .m_60988_()
                .m_60955_()
                .m_60918_(SoundType.f_154654_)
                .m_60913_(-1.0f, 3.6e6F)
        );
    }

    /**
     * An empty occlusion shape, so the faces of neighbouring blocks are still drawn.
     */
    @Override
    public VoxelShape m_7952_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return Shapes.m_83040_();
    }
    /**
     * No model is drawn; animateTick instead asks TensuraGUIHelper for marker particles tied to
     * the block's item.
     */
    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public void m_214162_(BlockState pState, Level pLevel, BlockPos pos, RandomSource pRandom) {
        TensuraGUIHelper.spawnMarkerParticle(pLevel,pState,pos,BeyondBlocks.DUNGEON_ENTRY.get().m_5456_());
    }

    // Players close to the block pass through once they pay with a voucher or silver coins; otherwise it stays solid
    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Only entity-backed contexts carry an entity; any other context gives null, which falls
        // through to the empty shape below.
        Entity entity = pContext instanceof EntityCollisionContext entityCollision
                ? entityCollision.m_193113_()
                : null;

        // Projectiles always meet a full cube, so they cannot be shot through the gate.
        if (entity instanceof net.minecraft.world.entity.projectile.Projectile)
            return Shapes.m_83144_();

        if (!(entity instanceof Player player))
            return Shapes.m_83040_();

        double maxDist = 1.5;
        // Squared distance to the block's minimum corner is compared with 2.25; a player 2 blocks
        // away (4.0) gets no collision and is not charged.
        if (player.m_20275_(pPos.m_123341_(), pPos.m_123342_(), pPos.m_123343_()) > maxDist * maxDist)
            return Shapes.m_83040_();

        if (player.m_7500_())
            return Shapes.m_83040_();

        Item entry = BeyondBlocks.DUNGEON_ENTRY.get().m_5456_();
        // An active cooldown on the block's item means the player has already paid or passed, so
        // the many collision queries during one crossing don't charge again.
        if (player.m_36335_().m_41519_(entry))
            return Shapes.m_83040_();

        // When m_146907_() exceeds 20 the player passes free but still gets the cooldown, read in
        // ticks from the DUNGEON_REENTRY_COOLDOWN integer gamerule.
        if (player.m_146907_() > 20) {
            int cooldownAmount = ((GameRules.IntegerValue) entity.f_19853_.m_46469_().m_46170_(BeyondGamerules.DUNGEON_REENTRY_COOLDOWN)).m_46288_() ;
            player.m_36335_().m_41524_(entry, cooldownAmount);
            return Shapes.m_83040_();
        }

        ItemStack mainHand = player.m_21205_();
        if (mainHand.m_150930_(BeyondItems.DUNGEON_VOUCHER.get())){
            // The client only predicts the pass; the server takes the payment.
            if (player.f_19853_.f_46443_) return Shapes.m_83040_();
            // Paying and then starting the cooldown in this order sends the next query to the
            // early return above, so one crossing costs one voucher.
            mainHand.m_41774_(1);
            int cooldownAmount = ((GameRules.IntegerValue) entity.f_19853_.m_46469_().m_46170_(BeyondGamerules.DUNGEON_REENTRY_COOLDOWN)).m_46288_() ;
            player.m_36335_().m_41524_( entry, cooldownAmount);
            player.m_9236_().m_6269_(player, player, SoundEvents.f_12509_, SoundSource.PLAYERS, 1f, 1f);
            // Mark the ticket as used
            AtomicBoolean usedTicket = new AtomicBoolean(false);
            // An AtomicBoolean carries the value out because a lambda can only capture effectively
            // final locals; it stays false if the capability is absent.
            BeyondPlayerCapability.getFrom(player).ifPresent(cap -> {
                cap.setUsedTicket(true);
                usedTicket.set(cap.isUsedTicket());
            });
            BeyondPlayerCapability.sync(player);
            // Debug output of the ticket state
            player.m_5661_(Component.m_237113_("usedTicket: " + usedTicket).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLUE)), false);


            return Shapes.m_83040_();
        } else if (mainHand.m_150930_(TensuraMaterialItems.SILVER_COIN.get()) && mainHand.m_41613_() >= 3) {
            if (player.f_19853_.f_46443_) return Shapes.m_83040_();
            // Same order as the voucher path: take 3 coins, start the cooldown, play the sound,
            // set the flag.
            mainHand.m_41774_(3);
            int cooldownAmount = ((GameRules.IntegerValue) entity.f_19853_.m_46469_().m_46170_(BeyondGamerules.DUNGEON_REENTRY_COOLDOWN)).m_46288_() ;
            player.m_36335_().m_41524_( entry, cooldownAmount);
            player.m_9236_().m_6269_(player, player, SoundEvents.f_12509_, SoundSource.PLAYERS, 1f, 1f);

            AtomicBoolean usedTicket = new AtomicBoolean(false);
            BeyondPlayerCapability.getFrom(player).ifPresent(cap -> {
                cap.setUsedTicket(true);
                usedTicket.set(cap.isUsedTicket());
            });
            BeyondPlayerCapability.sync(player);


            return Shapes.m_83040_();
        } else {
            // Any other hand, including 2 coins, shows the not_enough_coins message on the action
            // bar (second argument true) and keeps the gate solid.
            player.m_5661_(Component.m_237115_("trbeyond.message.not_enough_coins")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return Shapes.m_83144_();
        }
    }

    @Override
    public boolean m_180643_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return true;
    }

    /**
     * Fluids can never replace it.
     */
    @Override
    public boolean m_5946_(BlockState blockState, Fluid fluid) {
        return false;
    }

    /**
     * Placing another block here never replaces it.
     */
    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return false;
    }

    /**
     * Always survives, whatever blocks surround it.
     */
    @Override
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        return true;
    }

    /**
     * Left empty, so no break particles are spawned.
     */
    @Override
    protected void m_142387_(Level pLevel, Player pPlayer, BlockPos pPos, BlockState pState) {}

    /**
     * Collision counts as taller than one block, as with fences, so a blocked player cannot just
     * jump over it.
     */
    @Override
    public boolean collisionExtendsVertically(BlockState state, BlockGetter world, BlockPos pos, Entity collidingEntity) {
        return true;
    }

    @Override
    public boolean m_7420_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return true;
    }

    /**
     * Pistons ignore the gate.
     */
    @Override
    public PushReaction m_5537_(BlockState pState) {
        return PushReaction.IGNORE;
    }
}
