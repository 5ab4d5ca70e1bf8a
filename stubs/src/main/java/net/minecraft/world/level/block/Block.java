// Stand-in for Minecraft's Block: its state definition, default state and the block hooks this project overrides.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATE_BY_ID = new ArrayList<>();
    private static final Map<BlockState, Integer> ID_BY_STATE = new HashMap<>();
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultBlockState;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.build();
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : f_49792_.m_61092_()) values.put(p, p.m_6908_().iterator().next());
        BlockState first = new BlockState(this, values);
        f_49792_.setAny(first);
        m_49959_(first);
    }

    /** box: a shape from block-pixel coordinates (0..16) */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** getId: a number for the state, the same for equal states */
    public static synchronized int m_49956_(BlockState state) {
        if (state == null) return 0;
        // Ids are handed out here in the order that states are first asked for, and a state never
        // seen before gets a new id. Minecraft instead reads ids from a state table filled at
        // registration and gives 0 for a state missing from it.
        return ID_BY_STATE.computeIfAbsent(state, s -> {
            STATE_BY_ID.add(s);
            return STATE_BY_ID.size() - 1;
        });
    }

    /** createBlockStateDefinition */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    /** registerDefaultState */
    protected final void m_49959_(BlockState state) {
        this.defaultBlockState = state;
    }

    /** defaultBlockState */
    public final BlockState m_49966_() {
        return defaultBlockState;
    }

    /** getStateDefinition */
    public StateDefinition<Block, BlockState> m_49965_() {
        return f_49792_;
    }

    /** getStateForPlacement */
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    /** setPlacedBy */
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    /** playerWillDestroy */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Only the particle hook runs here. Minecraft's playerWillDestroy also angers nearby
        // piglins when the block is piglin-guarded, and sends a block-destroy game event.
        m_142387_(level, player, pos, state);
    }

    /** spawnDestroyParticles: no particles are shown by the stand-in host */
    protected void m_142387_(Level level, Player player, BlockPos pos, BlockState state) {
    }

    /** stepOn */
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
    }

    /** animateTick: client-side effects */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    /** propagatesSkylightDown */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        // This checks only the canOcclude setting. Minecraft instead requires a shape that is not
        // a full cube and a state with no fluid.
        return !f_60439_.canOcclude();
    }

    /** getExplosionResistance */
    public float m_7325_() {
        return f_60444_;
    }

    /** getDescriptionId */
    public String m_7705_() {
        var id = ForgeRegistries.BLOCKS.getKey(this);
        // Unlike Minecraft, the key is rebuilt on each call, keeps any slash in the path instead
        // of turning it into a dot, and uses its own fallback for an unregistered block.
        return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_();
    }

    /** getName */
    public net.minecraft.network.chat.MutableComponent m_49954_() {
        return net.minecraft.network.chat.Component.m_237115_(m_7705_());
    }

    /** asItem: the item that places this block, or air */
    @Override
    public Item m_5456_() {
        if (item == null) {
            for (Item candidate : ForgeRegistries.ITEMS.getValues()) {
                if (candidate instanceof net.minecraft.world.item.BlockItem blockItem && blockItem.m_40614_() == this) {
                    item = candidate;
                    break;
                }
            }
        }
        return item == null ? Items.f_41852_ : item;
    }

    /** builtInRegistryHolder */
    public net.minecraft.core.Holder.Reference<Block> m_204297_() {
        return new net.minecraft.core.Holder.Reference<>(ForgeRegistries.BLOCKS.getKey(this));
    }

    /** Forge's isBed */
    public boolean isBed(BlockState state, BlockGetter level, BlockPos pos, Entity sleeper) {
        // This is always false here, while Forge's default answers true for bed blocks.
        return false;
    }

    /** Forge's getBlockPathType: null lets the path finder decide */
    public net.minecraft.world.level.pathfinder.BlockPathTypes getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, net.minecraft.world.entity.Mob mob) {
        return null;
    }

    /** The block's settings, for the host and tests. */
    public BlockBehaviour.Properties properties() {
        return f_60439_;
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
