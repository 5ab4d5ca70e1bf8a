// Stand-in for Minecraft's BlockBehaviour: the overridable block hooks that this project uses, and Properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;
    protected final Material f_60437_;
    protected final boolean f_60443_;
    protected final float f_60444_;
    protected final boolean f_60445_;
    protected final SoundType f_60446_;
    protected final float f_60447_;
    protected final float f_60448_;

    protected BlockBehaviour(Properties properties) {
        this.f_60439_ = properties;
        this.f_60437_ = properties.material;
        this.f_60443_ = properties.hasCollision;
        this.f_60444_ = properties.explosionResistance;
        this.f_60445_ = properties.isRandomlyTicking;
        this.f_60446_ = properties.soundType;
        this.f_60447_ = properties.speedFactor;
        this.f_60448_ = properties.jumpFactor;
    }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** onPlace */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    /** onRemove: removes the block entity when the block changes */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }

    /** getShape */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    /** getCollisionShape */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60443_ ? state.m_60651_(level, pos, context) : Shapes.m_83040_();
    }

    /** getOcclusionShape */
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_60651_(level, pos, CollisionContext.m_82749_());
    }

    /** getFluidState */
    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    /** updateShape: the state this block takes after a neighbour changed */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /** tick: a scheduled tick */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** randomTick: a random tick does what a scheduled tick does */
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        m_213897_(state, level, pos, random);
    }

    /** isPathfindable */
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // Only land paths pass here, and only through blocks without collision; Minecraft lets
        // land and air paths through any block whose collision shape is not a full cube, and water
        // paths through water.
        return type == PathComputationType.LAND && !f_60443_;
    }

    /** getPistonPushReaction */
    public PushReaction m_5537_(BlockState state) {
        return f_60437_.m_76341_();
    }

    /** use: a player's right click on the block */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** mirror */
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state;
    }

    /** rotate */
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state;
    }

    /** entityInside */
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    /** getShadeBrightness */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        // Always full brightness here; Minecraft darkens blocks whose collision shape is a full
        // cube to 0.2.
        return 1.0F;
    }

    /** canSurvive */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    /** canBeReplaced: by a block placement */
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return f_60437_.m_76336_() && (context.m_43722_().m_41619_() || !context.m_43722_().m_150930_(state.m_60734_().m_5456_()));
    }

    /** canBeReplaced: by a fluid */
    public boolean m_5946_(BlockState state, Fluid fluid) {
        return f_60437_.m_76336_() || !f_60437_.m_76333_();
    }

    /** isCollisionShapeFullBlock */
    public boolean m_180643_(BlockState state, BlockGetter level, BlockPos pos) {
        // Every block with collision counts as a full cube here, whatever its shape; Minecraft
        // checks the collision shape itself.
        return f_60443_;
    }

    /** getMenuProvider */
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    /** hasAnalogOutputSignal */
    public boolean m_7278_(BlockState state) {
        return false;
    }

    /** getAnalogOutputSignal */
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        return 0;
    }

    /** triggerEvent: a block event; passed on to the block entity */
    public boolean m_8133_(BlockState state, Level level, BlockPos pos, int id, int param) {
        return false;
    }

    /** Forge's rotate, with the level and position */
    public BlockState rotate(BlockState state, LevelAccessor level, BlockPos pos, Rotation rotation) {
        return m_6843_(state, rotation);
    }

    /** Forge's collisionExtendsVertically */
    public boolean collisionExtendsVertically(BlockState state, BlockGetter level, BlockPos pos, Entity collidingEntity) {
        // Always false here; Forge's default is true for fences, walls and fence gates, whose
        // collision is taller than a block.
        return false;
    }

    /** A state check: (state, level, pos) */
    @FunctionalInterface
    public interface StatePredicate {
        boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos);
    }

    /** A state check with one more argument: (state, level, pos, argument) */
    @FunctionalInterface
    public interface StateArgumentPredicate<A> {
        boolean m_61030_(BlockState state, BlockGetter level, BlockPos pos, A argument);
    }

    public static class Properties {
        Material material;
        MaterialColor color;
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.f_56742_;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean noLootTable;
        boolean isRandomlyTicking;
        boolean requiresCorrectToolForDrops;
        boolean dynamicShape;
        float friction = 0.6F;
        float speedFactor = 1.0F;
        float jumpFactor = 1.0F;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        StatePredicate isRedstoneConductor = (state, level, pos) -> state.m_60734_().f_60437_.m_76333_() && state.m_60734_().f_60443_;
        StatePredicate isSuffocating = (state, level, pos) -> state.m_60734_().f_60437_.m_76333_() && state.m_60734_().f_60443_;
        StatePredicate isViewBlocking = (state, level, pos) -> state.m_60734_().f_60437_.m_76333_() && state.m_60734_().f_60443_;
        /**
         * Spawns are allowed on any block with collision here; Minecraft's default also needs the
         * top face sturdy and light emission below 14.
         */
        StateArgumentPredicate<EntityType<?>> isValidSpawn = (state, level, pos, type) -> state.m_60734_().f_60443_;

        private Properties(Material material, MaterialColor color) {
            this.material = material;
            this.color = color;
        }

        /** of */
        public static Properties m_60939_(Material material) {
            return new Properties(material, material.m_76339_());
        }

        /** of, with a map colour */
        public static Properties m_60944_(Material material, MaterialColor color) {
            return new Properties(material, color);
        }

        /** strength */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        /** strength: the same value for both */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        /** sound */
        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        /** noOcclusion */
        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        /** noCollission */
        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        /** noLootTable */
        public Properties m_222994_() {
            this.noLootTable = true;
            return this;
        }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        /** randomTicks */
        public Properties m_60977_() {
            this.isRandomlyTicking = true;
            return this;
        }

        /** dynamicShape */
        public Properties m_60988_() {
            this.dynamicShape = true;
            return this;
        }

        /** speedFactor */
        public Properties m_60956_(float speedFactor) {
            this.speedFactor = speedFactor;
            return this;
        }

        /** jumpFactor */
        public Properties m_60967_(float jumpFactor) {
            this.jumpFactor = jumpFactor;
            return this;
        }

        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        /** isSuffocating */
        public Properties m_60960_(StatePredicate predicate) {
            this.isSuffocating = predicate;
            return this;
        }

        /** isViewBlocking */
        public Properties m_60971_(StatePredicate predicate) {
            this.isViewBlocking = predicate;
            return this;
        }

        /** isValidSpawn */
        public Properties m_60922_(StateArgumentPredicate<EntityType<?>> predicate) {
            this.isValidSpawn = predicate;
            return this;
        }

        public Material material() {
            return material;
        }

        public float destroyTime() {
            return destroyTime;
        }

        public float explosionResistance() {
            return explosionResistance;
        }

        public SoundType soundType() {
            return soundType;
        }

        public boolean hasCollision() {
            return hasCollision;
        }

        public boolean canOcclude() {
            return canOcclude;
        }

        public boolean noLootTable() {
            return noLootTable;
        }

        public boolean isRandomlyTicking() {
            return isRandomlyTicking;
        }

        public boolean requiresCorrectToolForDrops() {
            return requiresCorrectToolForDrops;
        }

        public int lightEmission(BlockState state) {
            return lightEmission.applyAsInt(state);
        }

        public boolean isRedstoneConductor(BlockState state, BlockGetter level, BlockPos pos) {
            return isRedstoneConductor.m_61035_(state, level, pos);
        }

        public boolean isSuffocating(BlockState state, BlockGetter level, BlockPos pos) {
            return isSuffocating.m_61035_(state, level, pos);
        }

        public boolean isValidSpawn(BlockState state, BlockGetter level, BlockPos pos, EntityType<?> type) {
            return isValidSpawn.m_61030_(state, level, pos, type);
        }
    }
}
