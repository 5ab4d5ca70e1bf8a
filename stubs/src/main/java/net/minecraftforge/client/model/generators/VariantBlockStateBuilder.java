// Stand-in for Forge's VariantBlockStateBuilder: a blockstate file that names a model for each state.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.*;
import java.util.function.Function;

public class VariantBlockStateBuilder {
    private final Block owner;
    private final Map<String, ConfiguredModel[]> variants = new LinkedHashMap<>();

    VariantBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    /** Gives every state of the block (every combination of its property values) its models. */
    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        List<BlockState> states = new ArrayList<>(List.of(owner.m_49966_()));
        for (Property<?> property : owner.m_49965_().m_61092_()) {
            List<BlockState> next = new ArrayList<>();
            for (BlockState state : states) for (Comparable<?> value : property.m_6908_()) next.add(with(state, property, value));
            states = next;
        }
        for (BlockState state : states) variants.put(key(state), mapper.apply(state));
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState with(BlockState state, Property property, Comparable value) {
        return state.m_61124_(property, value);
    }

    private String key(BlockState state) {
        StringJoiner key = new StringJoiner(",");
        for (Property<?> property : owner.m_49965_().m_61092_()) {
            Comparable<?> value = state.m_61143_(property);
            // Forge writes enum values by their serialized name; this stub lowercases the constant
            // name, which differs where the two disagree.
            key.add(property.m_61708_() + "=" + (value instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : String.valueOf(value)));
        }
        return key.toString();
    }

    /**
     * Forge rejects a blockstate that leaves states without models; this stub writes whatever
     * variants were set.
     */
    JsonObject toJson() {
        JsonObject variantsJson = new JsonObject();
        variants.forEach((key, models) -> {
            if (models.length == 1) {
                variantsJson.add(key, models[0].toJson());
            } else {
                JsonArray array = new JsonArray();
                for (ConfiguredModel model : models) array.add(model.toJson());
                variantsJson.add(key, array);
            }
        });
        JsonObject root = new JsonObject();
        root.add("variants", variantsJson);
        return root;
    }
}
