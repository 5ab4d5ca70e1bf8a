// Stand-in for Minecraft's LootTable: pools of random items.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class LootTable {
    private final List<LootPool> pools;

    LootTable(List<LootPool> pools) {
        this.pools = List.copyOf(pools);
    }

    /** lootTable */
    public static Builder m_79147_() {
        return new Builder();
    }

    /**
     * The table {@code data/<namespace>/loot_tables/<path>.json} on the classpath (the server's loot tables), or
     * null when there is none. Read: pools with a number or {min, max} of rolls and minecraft:item entries.
     */
    public static LootTable load(net.minecraft.resources.ResourceLocation id) {
        String file = "/data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json";
        try (java.io.InputStream in = LootTable.class.getResourceAsStream(file)) {
            if (in == null) return null;
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            Builder table = m_79147_();
            if (json.has("pools")) for (com.google.gson.JsonElement p : json.getAsJsonArray("pools")) {
                com.google.gson.JsonObject pool = p.getAsJsonObject();
                com.google.gson.JsonElement rolls = pool.get("rolls");
                // A pool with no rolls gets one roll here, where the game's parser rejects it as
                // missing; bonus_rolls is not read.
                LootPool.Builder builder = LootPool.m_79043_().m_165133_(rolls == null ? net.minecraft.world.level.storage.loot.providers.number.ConstantValue.m_165692_(1.0F) : rolls.isJsonObject()
                        ? net.minecraft.world.level.storage.loot.providers.number.UniformGenerator.m_165780_(rolls.getAsJsonObject().get("min").getAsFloat(), rolls.getAsJsonObject().get("max").getAsFloat())
                        : net.minecraft.world.level.storage.loot.providers.number.ConstantValue.m_165692_(rolls.getAsFloat()));
                // Entry type, weight, quality, conditions and functions in the JSON are ignored
                // here, unlike the game, whose loader honours them all.
                for (com.google.gson.JsonElement e : pool.getAsJsonArray("entries")) {
                    net.minecraft.world.item.Item item = net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(
                            new net.minecraft.resources.ResourceLocation(e.getAsJsonObject().get("name").getAsString()));
                    if (item != null) builder.m_79076_(net.minecraft.world.level.storage.loot.entries.LootItem.m_79579_(item));
                }
                table.m_79161_(builder);
            }
            return table.m_79167_();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The items each pool yields. */
    public List<ItemStack> randomItems(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        for (LootPool pool : pools) pool.addRandomItems(items::add, random);
        return items;
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        /** withPool */
        public Builder m_79161_(LootPool.Builder pool) {
            pools.add(pool.m_79082_());
            return this;
        }

        /** build */
        public LootTable m_79167_() {
            return new LootTable(pools);
        }
    }
}
