// Stand-in for Minecraft's EntityType: a registered factory of entities with its size, category and tags.
package net.minecraft.world.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.BiFunction;
import java.util.function.Function;

public class EntityType<T extends Entity> {
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = register("player", Builder.<net.minecraft.world.entity.player.Player>m_20704_((type, level) -> null, MobCategory.MISC));
    /**
     * No type here sets fire immunity, tracking range or update interval, so each reports false, 5
     * and 3; in Minecraft several differ, such as the area effect cloud, which is fire immune.
     */
    public static final EntityType<net.minecraft.world.entity.AreaEffectCloud> f_20476_ = register("area_effect_cloud", Builder.<net.minecraft.world.entity.AreaEffectCloud>m_20704_(net.minecraft.world.entity.AreaEffectCloud::new, MobCategory.MISC).m_20699_(6.0F, 0.5F));
    /**
     * The bat and enderman factories here return null, so creating or spawning either type gives
     * null, unlike Minecraft, where both build their mob.
     */
    public static final EntityType<Mob> f_20549_ = register("bat", Builder.<Mob>m_20704_((type, level) -> null, MobCategory.AMBIENT).m_20699_(0.5F, 0.9F));
    public static final EntityType<net.minecraft.world.entity.monster.Monster> f_20566_ = register("enderman", Builder.<net.minecraft.world.entity.monster.Monster>m_20704_((type, level) -> null, MobCategory.MONSTER).m_20699_(0.6F, 2.9F));
    public static final EntityType<net.minecraft.world.entity.projectile.FireworkRocketEntity> f_20451_ = register("firework_rocket", Builder.<net.minecraft.world.entity.projectile.FireworkRocketEntity>m_20704_(net.minecraft.world.entity.projectile.FireworkRocketEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> f_20461_ = register("item", Builder.<net.minecraft.world.entity.item.ItemEntity>m_20704_(net.minecraft.world.entity.item.ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<net.minecraft.world.entity.monster.Slime> f_20526_ = register("slime", Builder.<net.minecraft.world.entity.monster.Slime>m_20704_(net.minecraft.world.entity.monster.Slime::new, MobCategory.MONSTER).m_20699_(2.04F, 2.04F));
    public static final EntityType<net.minecraft.world.entity.npc.WanderingTrader> f_20494_ = register("wandering_trader", Builder.<net.minecraft.world.entity.npc.WanderingTrader>m_20704_(net.minecraft.world.entity.npc.WanderingTrader::new, MobCategory.CREATURE).m_20699_(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.Zombie> f_20501_ = register("zombie", Builder.<net.minecraft.world.entity.monster.Zombie>m_20704_(net.minecraft.world.entity.monster.Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    private static final Map<ResourceLocation, Set<ResourceLocation>> TAGS = new HashMap<>();
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final boolean fireImmune;
    private final int clientTrackingRange;
    private final int updateInterval;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this(factory, category, width, height, false, 5, 3);
    }

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune, int trackingRange, int updateInterval) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.clientTrackingRange = trackingRange;
        this.updateInterval = updateInterval;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(id, type);
        return type;
    }

    /** create: a new entity in the level, not yet added to it */
    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    /** spawn: creates the entity at the block, finalises a mob's spawn (unless a SpecialSpawn listener cancels) and adds it to the level */
    public T m_20592_(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType reason, boolean offsetY, boolean offsetYMore) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        // offsetYMore is ignored and offsetY adds a flat one block, whereas Minecraft derives the
        // upward offset from the collision shape at the position.
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + (offsetY ? 1 : 0), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            if (net.minecraftforge.event.ForgeEventFactory.doSpecialSpawn(mob, level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), null, reason)) return null;
            mob.m_6518_(level, level.m_6436_(pos), reason, null, null);
        }
        // Only the custom name is taken from the stack, and player goes unused; Minecraft also
        // applies the stack's stored entity data, checking the player's permission.
        if (stack != null && stack.m_41788_()) entity.m_6593_(stack.m_41786_());
        level.m_7967_(entity);
        return entity;
    }

    /** loadEntityRecursive: creates the entity named by the tag's "id", loads the tag and passes it through the function */
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> then) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity == null) return null;
        // Only the entity itself is loaded: a "Passengers" list in the tag is ignored, whereas
        // Minecraft loads each passenger recursively and mounts it.
        entity.m_20258_(tag);
        return then.apply(entity);
    }

    /** getKey */
    public static ResourceLocation m_20613_(EntityType<?> type) {
        return ForgeRegistries.ENTITY_TYPES.getKey(type);
    }

    /** is(tag): membership is read from data/NS/tags/entity_types/PATH.json on the classpath */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        ResourceLocation id = m_20613_(this);
        return id != null && tagMembers(tag.f_203868_(), new HashSet<>()).contains(id);
    }

    private static synchronized Set<ResourceLocation> tagMembers(ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<ResourceLocation> known = TAGS.get(tag);
        if (known != null || !seen.add(tag)) return known == null ? Set.of() : known;
        Set<ResourceLocation> members = new HashSet<>();
        try {
            // Members come from every classpath copy of the JSON and stay cached for good, unlike
            // Minecraft, which takes tags from loaded data packs and rebuilds them on reload.
            Enumeration<URL> files = EntityType.class.getClassLoader().getResources("data/" + tag.m_135827_() + "/tags/entity_types/" + tag.m_135815_() + ".json");
            for (URL url : Collections.list(files)) {
                try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) members.clear();
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (entry.startsWith("#")) members.addAll(tagMembers(new ResourceLocation(entry.substring(1)), seen));
                        else members.add(new ResourceLocation(entry));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read entity type tag " + tag, e);
        }
        TAGS.put(tag, members);
        return members;
    }

    /** getDimensions */
    public EntityDimensions m_20680_() {
        return EntityDimensions.m_20395_(width, height);
    }

    /** fireImmune */
    public boolean m_20672_() {
        return fireImmune;
    }

    /** clientTrackingRange */
    public int m_20681_() {
        return clientTrackingRange;
    }

    /** updateInterval */
    public int m_20682_() {
        return updateInterval;
    }

    /** getCategory */
    public MobCategory m_20674_() {
        return category;
    }

    /** getWidth */
    public float m_20678_() {
        return width;
    }

    /** getHeight */
    public float m_20679_() {
        return height;
    }

    /** getDescriptionId */
    public String m_20675_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_();
    }

    /** getDescription */
    public Component m_20676_() {
        return Component.m_237115_(m_20675_());
    }

    /** A type reads as its description id, "entity.namespace.path". */
    @Override
    public String toString() {
        return m_20675_();
    }

    public interface EntityFactory<T extends Entity> {
        /** create */
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean fireImmune;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;
        private boolean velocityUpdates = true;
        private BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** fireImmune */
        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        /** clientTrackingRange, in chunks */
        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        /** updateInterval, in ticks */
        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        /** Forge: clientTrackingRange */
        public Builder<T> setTrackingRange(int range) {
            return m_20702_(range);
        }

        /** Forge: updateInterval */
        public Builder<T> setUpdateInterval(int interval) {
            return m_20717_(interval);
        }

        /** Forge: whether velocity changes are sent to clients */
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
            // The value is stored but never reaches the built type, unlike Forge, which passes it
            // into the EntityType.
            this.velocityUpdates = value;
            return this;
        }

        /** Forge: how the client makes its copy from the spawn message (the stand-in has no client) */
        public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> factory) {
            // Like the velocity flag, this factory stays in the builder and is dropped by
            // m_20712_.
            this.customClientFactory = factory;
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, width, height, fireImmune, clientTrackingRange, updateInterval);
        }
    }
}
