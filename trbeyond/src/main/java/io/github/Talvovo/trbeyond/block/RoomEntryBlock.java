/*
 * A gate that charges a silver coin, with its collision shape chosen for each entity. Projectiles
 * always get the solid m_83144_ shape. Players close enough pay one coin from the main hand to get
 * the passable m_83040_ shape, and every other entity gets m_83040_ as well. A pass is remembered
 * by recording the ROOM_ENTRY item in the player's m_36335_ with 1200. While that record holds,
 * later queries return the passable shape without charging again. The block renders INVISIBLE,
 * shows marker particles from m_214162_, and returns fixed answers for fluids, the placement
 * context and piston pushing.
 */
package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.block.SimpleBlock;
import com.github.manasmods.tensura.block.SimpleLeaves;
import com.github.manasmods.tensura.client.TensuraGUIHelper;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RoomEntryBlock extends SimpleBlock {

    public RoomEntryBlock() {
        super(new Material.Builder(MaterialColor.f_76398_).m_76359_(), (properties) ->
                properties
                        .m_60960_(SimpleLeaves::never)
                        .m_60971_((state, level, pos) -> false)
                        .m_60922_((state, level, pos, type) -> false)
                        .m_222994_()
                        .m_60988_()
                        .m_60955_()
                        .m_60918_(SoundType.f_154654_)
                        .m_60913_(-1.0F, 3.6E6F)
        );
    }

    @Override
    public VoxelShape m_7952_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public void m_214162_(BlockState pState, Level pLevel, BlockPos pPos, RandomSource pRandom) {
        // The particles use the DUNGEON_ENTRY item rather than ROOM_ENTRY.
        TensuraGUIHelper.spawnMarkerParticle(pLevel, pState, pPos, (BeyondBlocks.DUNGEON_ENTRY.get()).m_5456_());
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
        // Only entity-based contexts carry an entity. Any other context leaves entity null and
        // falls through to the passable shape at the end.
        Entity entity = context instanceof EntityCollisionContext entityCollision ? entityCollision.m_193113_() : null;
        if(entity instanceof Projectile)
            return Shapes.m_83144_();
        // The m_20275_ value for the block's corner coordinates must be at most 2.25. Players
        // further out skip the payment branch and take the passable shape at the end without
        // paying.
        if (entity instanceof Player player && player.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) <= 2.25) {
            // Players for whom m_7500_ is true pass without paying or recording anything.
            if(player.m_7500_())
                return Shapes.m_83040_();
            Item entry = BeyondBlocks.ROOM_ENTRY.get().m_5456_();
            // An existing ROOM_ENTRY record means this player has already paid, so no second coin
            // is taken while the record holds.
            if(player.m_36335_().m_41519_(entry))
                return Shapes.m_83040_();
            // When m_146907_ is above 20, the player passes free and the record is set as if they
            // had paid.
            if(player.m_146907_() > 20){
                player.m_36335_().m_41524_(entry, 1200);
                return Shapes.m_83040_();
            }
            ItemStack mainHand = player.m_21205_();
            // Only the main-hand stack counts. A coin in the off hand or elsewhere in the
            // inventory leads to the refusal branch.
            if(mainHand.m_150930_(TensuraMaterialItems.SILVER_COIN.get()) && mainHand.m_41613_() >= 1){
                // The client only predicts the pass; the server takes the coin.
                if (player.f_19853_.f_46443_) return Shapes.m_83040_();
                // The coin is taken before the record is set, and both happen only on the server.
                // Collision is queried again and again, but the record makes later calls return
                // early, so each pass costs one coin.
                mainHand.m_41774_(1);
                player.m_36335_().m_41524_(entry, 1200);
                player.m_9236_().m_6269_(player, player, SoundEvents.f_12509_, SoundSource.PLAYERS, 1, 1);
                return Shapes.m_83040_();
            } else {
                // A refused player gets the red message and the solid shape. This runs on both
                // sides and on every query while they stand close without a coin.
                player.m_5661_(Component.m_237115_("trbeyond.message.not_enough_coins").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                return Shapes.m_83144_();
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

    @Override
    public boolean collisionExtendsVertically(BlockState state, BlockGetter level, BlockPos pos, Entity collidingEntity) {
        // Returning true makes the game treat this collision as reaching above the block, as it
        // does for fences.
        return true;
    }

    @Override
    protected void m_142387_(Level pLevel, Player pPlayer, BlockPos pPos, BlockState pState) {}

    @Override
    public boolean m_7420_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return true;
    }

    @Override
    public PushReaction m_5537_(BlockState pState) {
        // Pistons neither move nor break the block.
        return PushReaction.IGNORE;
    }
}
