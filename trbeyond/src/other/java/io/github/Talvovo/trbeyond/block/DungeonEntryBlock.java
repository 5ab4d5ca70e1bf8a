/*
 * Defines an invisible block whose collision shape depends on which entity touches it and acts as
 * a paid gate. A player who comes within range is first checked against a cooldown keyed to this
 * block's item. Otherwise they are charged one dungeon voucher or three silver coins from the
 * stack returned by m_21205_. The player's capability is then marked as having used a ticket and
 * synced. The cooldown set on payment stops the repeated collision queries that follow from
 * charging again.
 */
package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.block.SimpleBlock;
import com.github.manasmods.tensura.block.SimpleLeaves;
import com.github.manasmods.tensura.client.TensuraGUIHelper;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;

import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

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
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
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
    /**
     * SimpleLeaves::never and the two lambdas that return false go into the property chain, so
     * those three checks reject every state and position.
     */
    public DungeonEntryBlock() {
        super(new Material.Builder(MaterialColor.f_76398_).m_76359_(), properties ->
            properties.m_60960_(SimpleLeaves::never)
                    .m_60971_((blockState, blockGetter, blockPos) -> false)
                    .m_60922_((blockState, blockGetter, blockPos, entityType) -> false)
                    .m_222994_()
                    .m_60988_()
                    .m_60955_()
                    .m_60918_(SoundType.f_154654_)
                    .m_60913_(-1, 3600000));
    }

    @Override
    public VoxelShape m_7952_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return Shapes.m_83040_();
    }


    /**
     * With an INVISIBLE render shape no model is drawn, so the marker particle below is the only
     * visible sign of the block.
     */
    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.INVISIBLE;
    }

    // Display the marker particle.
    @Override
    public void m_214162_(BlockState pState, Level pLevel, BlockPos pPos, RandomSource pRand) {
        TensuraGUIHelper.spawnMarkerParticle(pLevel, pState, pPos, BeyondBlocks.DUNGEON_ENTRY.get().m_5456_());
    }

    /**
     * The shape is chosen per entity from the collision context, and paying is a side effect of
     * this query, so the cooldown below is what keeps one pass from being charged twice.
     */
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext collisionContext) {
        // Any other context yields null, which matches neither instanceof test and reaches the
        // final return.
        Entity entity = collisionContext instanceof EntityCollisionContext ? ((EntityCollisionContext) collisionContext).m_193113_() : null;
        // Projectiles get m_83144_, the same shape returned to a player who cannot pay.
        if (entity instanceof Projectile) {
            return Shapes.m_83144_();
        }
        if (entity instanceof Player player) {
            // Distance from the block position
            if (player.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) <= 2.25d) {
                // Players for whom m_7500_ is true get m_83040_ without paying or starting a
                // cooldown.
                if (player.m_7500_()) {
                    return Shapes.m_83040_();
                }
                // Cooldown Check
                Item entry = BeyondBlocks.DUNGEON_ENTRY.get().m_5456_();
                // A player still cooling down from an earlier payment gets m_83040_ without
                // another charge.
                if (player.m_36335_().m_41519_(entry)) {
                    return Shapes.m_83040_();
                }
                // Above 20 the player gets m_83040_ without paying but is still put on the
                // cooldown.
                if (player.m_146907_() > 20) {
                    // 100 Ticks Before They Can Re-Enter.
                    player.m_36335_().m_41524_(entry, 100);
                    return Shapes.m_83040_();
                }

                // Dungeon voucher, or Silver Coin * 3
                ItemStack mainHand = player.m_21205_();
                if (mainHand.m_150930_(BeyondItems.DUNGEON_VOUCHER.get())) {
                    // The client only predicts the pass; the server takes the payment.
                    if (player.f_19853_.f_46443_) return Shapes.m_83040_();
                    mainHand.m_41774_(1);
                    // Setting the cooldown right after taking the voucher makes the next queries
                    // stop at the cooldown check instead of taking another.
                    player.m_36335_().m_41524_(entry, 100);
                    player.m_9236_().m_6269_(player, player, SoundEvents.f_12509_, SoundSource.PLAYERS, 1, 1);
                    // A lambda can only capture effectively final locals, so the flag is copied
                    // into an AtomicBoolean; if the capability is absent, ifPresent skips the
                    // lambda and the message reads usedTicket: false.
                    AtomicBoolean usedTicket = new AtomicBoolean(false);
                    BeyondPlayerCapability.getFrom(player).ifPresent(cap -> {
                        cap.setUsedTicket(true);
                        usedTicket.set(cap.isUsedTicket());
                    });
                    BeyondPlayerCapability.sync(player);
                    player.m_5661_(
                            Component.m_237113_("usedTicket: " + usedTicket)
                                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLUE)), false);
                    return Shapes.m_83040_();
                } else if (mainHand.m_150930_(TensuraMaterialItems.SILVER_COIN.get()) && mainHand.m_41613_() >=3) {
                    if (player.f_19853_.f_46443_) return Shapes.m_83040_();
                    mainHand.m_41774_(3);
                    player.m_36335_().m_41524_(entry, 100);
                    player.m_9236_().m_6269_(player, player, SoundEvents.f_12509_, SoundSource.PLAYERS, 1, 1);
                    AtomicBoolean usedTicket = new AtomicBoolean(false);
                    BeyondPlayerCapability.getFrom(player).ifPresent(cap -> {
                        cap.setUsedTicket(true);
                        usedTicket.set(cap.isUsedTicket());
                    });
                    BeyondPlayerCapability.sync(player);
                    return Shapes.m_83040_();
                } else {
                    // This branch has no side check, so client and server both send the message
                    // and return m_83144_.
                    player.m_5661_(Component.m_237115_("trbeyond.message.not_enough_coins").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                    return Shapes.m_83144_();
                }
            }
        }
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_180643_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return true;
    }

    @Override
    public boolean m_5946_(BlockState pState, Fluid pFluid) {
        return false;
    }

    @Override
    public boolean m_6864_(BlockState pState, BlockPlaceContext pUseContext) {
        return false;
    }

    @Override
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        return true;
    }

    /**
     * The empty body keeps the superclass version of this hook from running for this block.
     */
    @Override
    protected void m_142387_(Level pLevel, Player pPlayer, BlockPos pPos, BlockState pState) {

    }

    @Override
    public PushReaction m_5537_(BlockState pState) {
        return PushReaction.IGNORE;
    }

    @Override
    public boolean m_7420_(BlockState pBlockState, BlockGetter pLevel, BlockPos pPos) {
        return true;
    }

    @Override
    public boolean collisionExtendsVertically(BlockState state, BlockGetter level, BlockPos pos, Entity collidingEntity) {
        return true;
    }
}
