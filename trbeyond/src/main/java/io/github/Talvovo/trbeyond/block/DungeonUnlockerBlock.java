package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.ability.SkillHelper;

import io.github.Talvovo.trbeyond.block.entity.AnimateDoorBlockEntity;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.network.worldgen.portal.BeyondTeleporter;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Bottom block of a dungeon door (BeyondTeleporter.placeDungeonUnlockerBlockWithRotation puts two
 * barriers above it). A closed door (ENABLED) is solid; using it opens it: the doors swing one
 * ANIM_STAGE (6 degrees, see DungeonDoorModel) per scheduled tick up to 90 degrees, then the
 * barriers go and the way is free. The doors the dungeon generator records act differently: the
 * floor 95 doors lead to the floor 95 shop, the shop's two doors lead back to the lobby or to where
 * the player last went up, the boss rush door leads to the boss rush, and the boss rush start door
 * never opens. DoorRefreshManager closes registered doors again by placing them anew.
 */
public class DungeonUnlockerBlock extends BaseEntityBlock {
    /**
     * Horizontal facing. It chooses between the two thin slab shapes and is the only property that
     * rotation and mirroring change.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Opening such a door goes through BeyondDungeon.generateNextPart; only these doors are drawn.
     */
    public static final BooleanProperty CAN_GENERATE = BooleanProperty.m_61465_("can_generate");
    /**
     * True while the door is closed and can be used.
     */
    public static final BooleanProperty ENABLED = BooleanProperty.m_61465_("enabled");
    /**
     * Opening progress, 0 to 15. The last stage is 15 * 6 = 90 degrees, the fully open door, and
     * reaching it removes the barriers.
     */
    public static final IntegerProperty ANIM_STAGE = IntegerProperty.m_61631_("anim_stage", 0, 15);
    /**
     * Door kind and ten-floor band written by the other version's generator; not read here.
     */
    public static final IntegerProperty TYPE = IntegerProperty.m_61631_("type", 0, 4);
    /**
     * Like TYPE, this is only kept in the state; nothing in this class reads it.
     */
    public static final IntegerProperty FLOOR = IntegerProperty.m_61631_("floor", 0, 15);

    /**
     * Persistent-data key of the position a player left from through a floor 95 door.
     */
    private static final String LAST_KNOWN = "trbeyondLastKnownLocation";
    /**
     * A 4-pixel slab from z 6 to 10 that spans the full width in x. It is used for doors facing
     * north or south.
     */
    private static final VoxelShape SHAPE_NS = Block.m_49796_(0.0, 0.0, 6.0, 16.0, 16.0, 10.0);
    private static final VoxelShape SHAPE_EW = Block.m_49796_(6.0, 0.0, 0.0, 10.0, 16.0, 16.0);

    public DungeonUnlockerBlock() {
        // A destroy time of -1 makes the door unbreakable, and the 3600000 resistance keeps
        // explosions from removing it.
        super(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60913_(-1.0F, 3600000.0F).m_222994_().m_60955_());
        this.m_49959_(this.m_49966_().m_61124_(FACING, Direction.NORTH).m_61124_(CAN_GENERATE, false)
                .m_61124_(ENABLED, true).m_61124_(ANIM_STAGE, 0).m_61124_(TYPE, 0).m_61124_(FLOOR, 0));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only a closed door reacts. The off-hand call is passed so that one click never acts
        // twice.
        if (!state.m_61143_(ENABLED) || hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // The client only reports success. Teleports and state changes happen on the server alone.
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;

        DungeonSaveData data = DungeonSaveData.getOverworld(level);
        // The value is read before the checks. -1 sends the player to the lobby, 1 sends them to
        // the last known spot, and any other value lets the door open normally.
        int shopDoor = BeyondTeleporter.checkLobbyOrLastKnownLocationDoor(pos, level);
        // The order matters. The locked check beats every other door kind. A boss rush door falls
        // through to the later checks while no boss rush target is set.
        if (BeyondTeleporter.checkDontLetThisDoorOpen(pos)) {
            player.m_5661_(Component.m_237115_("trbeyond.message.door_locked"), true);
        } else if (BeyondTeleporter.checkBossRushDoor(pos) && BeyondTeleporter.TeleportPlayerToBossRush != null) {
            moveTo(player, serverLevel, BeyondTeleporter.TeleportPlayerToBossRush);
        } else if (BeyondTeleporter.checkfloor95door(pos, level)) {
            // The player's current block position is stored packed into a long, so the shop's
            // return door can bring them back here.
            player.getPersistentData().m_128356_(LAST_KNOWN, player.m_20183_().m_121878_());
            moveTo(player, serverLevel, data.getFloor95ShopPos());
        } else if (shopDoor == -1) {
            moveTo(player, serverLevel, data.getLobbyPos());
        } else if (shopDoor == 1) {
            // Without a recorded position (no floor 95 door used yet) the player goes to the lobby.
            moveTo(player, serverLevel, player.getPersistentData().m_128441_(LAST_KNOWN)
                    ? BlockPos.m_122022_(player.getPersistentData().m_128454_(LAST_KNOWN)) : data.getLobbyPos());
        } else {
            // ENABLED is cleared first. Further clicks during the animation are then passed, and
            // the collision shape empties at once.
            BlockState opening = state.m_61124_(ENABLED, false);
            level.m_7731_(pos, opening, 3);
            if (state.m_61143_(CAN_GENERATE)) {
                // generateNextPart schedules the first animation tick itself.
                BeyondDungeon.generateNextPart(opening, level, pos, player, hit);
            } else {
                // Without generation, this starts the opening animation on the next tick.
                serverLevel.m_186460_(pos, this, 1);
            }
        }
        // The server consumes the click in every branch, including the locked message and the
        // teleports.
        return InteractionResult.CONSUME;
    }

    /**
     * Adding 0.5 to x and z lands the player on the block centre. Their yaw and pitch are kept.
     */
    private static void moveTo(Player player, ServerLevel level, BlockPos pos) {
        SkillHelper.moveAcrossDimensionTo(player, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_146908_(), player.m_146909_(), level);
    }

    /**
     * One opening step per scheduled tick; at the last stage the two barriers above are removed.
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A tick that arrives after the door was placed closed again stops here, so a refreshed
        // door does not keep opening.
        if (state.m_61143_(ENABLED)) return;
        int stage = state.m_61143_(ANIM_STAGE);
        if (stage < 15) {
            // Each step schedules the next one. A door starting at stage 0 reaches stage 15
            // fifteen ticks after opening begins.
            level.m_7731_(pos, state.m_61124_(ANIM_STAGE, stage + 1), 3);
            level.m_186460_(pos, this, 1);
        } else {
            // Only blocks of the barrier kind one and two above are removed. Any other block in
            // those spots is left in place.
            for (int i = 1; i <= 2; i++) {
                if (level.m_8055_(pos.m_6630_(i)).m_60734_() == Blocks.f_50375_) {
                    level.m_7471_(pos.m_6630_(i), false);
                }
            }
        }
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Doors facing north or south lie along X, so they get the slab that is thin in Z.
        return state.m_61143_(FACING).m_122434_() == Direction.Axis.Z ? SHAPE_NS : SHAPE_EW;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // An open door keeps its outline for targeting but has no collision, so players walk
        // through the doorway.
        return state.m_61143_(ENABLED) ? this.m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    /**
     * The portal pane of the block model shows only while the door is closed; the doors themselves
     * are drawn by the animate_door block entity renderer.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return state.m_61143_(ENABLED) ? RenderShape.MODEL : RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The door is turned back toward the player who places it.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is applied as the rotation that the mirror maps FACING to.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property set in the constructor's default state must be listed here.
        builder.m_61104_(FACING, CAN_GENERATE, ENABLED, ANIM_STAGE, TYPE, FLOOR);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AnimateDoorBlockEntity(pos, state);
    }
}
