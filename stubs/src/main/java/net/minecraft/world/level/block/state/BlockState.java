// Stand-in for Minecraft's BlockState: a block with values for its state properties; equal when both match.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** is(Block) */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** is(TagKey): membership is read from data/NS/tags/blocks/PATH.json on the classpath */
    public boolean m_204336_(TagKey<Block> tag) {
        // Unlike Minecraft, which binds tags to the block registry when data packs load, this stub
        // reads the tag files on first use and keeps them in BLOCK_TAGS for the rest of the run;
        // listed ids are never checked to exist, and a required flag on an entry is ignored.
        net.minecraft.resources.ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(block);
        return id != null && blockTag(tag.f_203868_(), new java.util.HashSet<>()).contains(id);
    }

    private static final Map<net.minecraft.resources.ResourceLocation, java.util.Set<net.minecraft.resources.ResourceLocation>> BLOCK_TAGS = new java.util.HashMap<>();

    private static synchronized java.util.Set<net.minecraft.resources.ResourceLocation> blockTag(net.minecraft.resources.ResourceLocation tag, java.util.Set<net.minecraft.resources.ResourceLocation> seen) {
        java.util.Set<net.minecraft.resources.ResourceLocation> known = BLOCK_TAGS.get(tag);
        if (known != null || !seen.add(tag)) return known == null ? java.util.Set.of() : known;
        java.util.Set<net.minecraft.resources.ResourceLocation> members = new java.util.HashSet<>();
        try {
            for (java.net.URL url : Collections.list(BlockState.class.getClassLoader().getResources("data/" + tag.m_135827_() + "/tags/blocks/" + tag.m_135815_() + ".json"))) {
                try (java.io.Reader in = new java.io.InputStreamReader(url.openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                    com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) members.clear();
                    for (com.google.gson.JsonElement value : json.getAsJsonArray("values")) {
                        String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (entry.startsWith("#")) members.addAll(blockTag(new net.minecraft.resources.ResourceLocation(entry.substring(1)), seen));
                        else members.add(new net.minecraft.resources.ResourceLocation(entry));
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read block tag " + tag, e);
        }
        BLOCK_TAGS.put(tag, members);
        return members;
    }

    /** isAir */
    public boolean m_60795_() {
        return block instanceof AirBlock;
    }

    /** getMaterial */
    public Material m_60767_() {
        return block.properties().material();
    }

    /** hasBlockEntity */
    public boolean m_155947_() {
        return block instanceof EntityBlock;
    }

    /** hasProperty */
    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) value;
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        // Each call builds a new state object, unlike Minecraft, where every combination of values
        // is one shared instance taken from a precomputed table, so two equal stub states may be
        // different objects.
        return new BlockState(block, changed);
    }

    /** cycle: the next possible value of the property */
    public <T extends Comparable<T>> BlockState m_61122_(Property<T> property) {
        List<T> possible = new ArrayList<>(property.m_6908_());
        T next = possible.get((possible.indexOf(m_61143_(property)) + 1) % possible.size());
        return m_61124_(property, next);
    }

    /** getValues */
    public Map<Property<?>, Comparable<?>> m_61148_() {
        return values;
    }

    /** rotate */
    public BlockState m_60717_(Rotation rotation) {
        return block.m_6843_(this, rotation);
    }

    /** mirror */
    public BlockState m_60715_(Mirror mirror) {
        return block.m_6943_(this, mirror);
    }

    /** getShape */
    public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.m_5940_(this, level, pos, context);
    }

    /** getCollisionShape */
    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.m_5939_(this, level, pos, context);
    }

    /** use: a player's right click on the block */
    public net.minecraft.world.InteractionResult m_60664_(Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    /** randomTick */
    public void m_222972_(net.minecraft.server.level.ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) {
        block.m_213898_(this, level, pos, random);
    }

    /** isRandomlyTicking */
    public boolean m_60823_() {
        return block.properties().isRandomlyTicking();
    }

    /** entityInside */
    public void m_60682_(Level level, BlockPos pos, net.minecraft.world.entity.Entity entity) {
        block.m_7892_(this, level, pos, entity);
    }

    /** getFluidState */
    public FluidState m_60819_() {
        return block.m_5888_(this);
    }

    /** getDestroySpeed */
    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.properties().destroyTime();
    }

    /** isRedstoneConductor */
    public boolean m_60796_(BlockGetter level, BlockPos pos) {
        return block.properties().isRedstoneConductor(this, level, pos);
    }

    /** isSuffocating */
    public boolean m_60828_(BlockGetter level, BlockPos pos) {
        return block.properties().isSuffocating(this, level, pos);
    }

    /** isSolidRender: an occluding full block */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return block.properties().canOcclude() && block.m_180643_(this, level, pos);
    }

    /** canBeReplaced: by a block placement */
    public boolean m_60629_(BlockPlaceContext context) {
        return block.m_6864_(this, context);
    }

    /** updateShape */
    public BlockState m_60728_(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return block.m_7417_(this, direction, neighborState, level, pos, neighborPos);
    }

    /** updateNeighbourShapes: each neighbour updates its shape for this block */
    public void m_60701_(LevelAccessor level, BlockPos pos, int flags) {
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.m_121945_(direction);
            BlockState neighbor = level.m_8055_(neighborPos);
            BlockState updated = neighbor.m_60728_(direction.m_122424_(), this, level, neighborPos, pos);
            // Unlike Minecraft, neighbours are visited in Direction.values() order rather than
            // west, east, north, south, down, up, a neighbour whose new state is air is set rather
            // than broken through destroyBlock, and no recursion limit is passed on.
            if (!updated.equals(neighbor)) level.m_7731_(neighborPos, updated, flags & ~32);
        }
    }

    /** Forge's rotate, with the level and position */
    public BlockState rotate(LevelAccessor level, BlockPos pos, Rotation rotation) {
        return block.rotate(this, level, pos, rotation);
    }

    /**
     * States compare by block and values here, unlike Minecraft, whose shared instances compare by
     * identity.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(block) * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return "Block{" + block + "}" + (values.isEmpty() ? "" : values);
    }
}
