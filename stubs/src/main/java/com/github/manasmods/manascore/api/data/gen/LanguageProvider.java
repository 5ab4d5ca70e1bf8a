// Stand-in for manascore's LanguageProvider: collects translations in generate() and writes
// assets/<modid>/lang/en_us.json; a key added twice is an error.
package com.github.manasmods.manascore.api.data.gen;

import com.google.gson.JsonObject;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.data.event.GatherDataEvent;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

public abstract class LanguageProvider implements DataProvider {
    private final DataGenerator generator;
    private final String modId;
    private final Map<String, String> entries = new TreeMap<>();

    public LanguageProvider(GatherDataEvent event, String modId) {
        this.generator = event.getGenerator();
        this.modId = modId;
    }

    /** Adds every translation of the mod. */
    protected abstract void generate();

    protected void add(String key, String value) {
        if (entries.put(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
    }

    protected void add(Item item, String name) {
        add(item.m_5524_(), name);
    }

    protected void add(Block block, String name) {
        add(block.m_7705_(), name);
    }

    protected void add(MobEffect effect, String name) {
        add(effect.m_19481_(), name);
    }

    protected void add(Enchantment enchantment, String name) {
        add(enchantment.m_44704_(), name);
    }

    protected void addBlock(Supplier<? extends Block> block, String name) {
        add(block.get(), name);
    }

    @Override
    public void m_213708_(CachedOutput output) throws IOException {
        entries.clear();
        generate();
        JsonObject json = new JsonObject();
        entries.forEach(json::addProperty);
        DataProvider.m_236072_(output, json, generator.m_123916_().resolve("assets/" + modId + "/lang/en_us.json"));
    }

    @Override
    public String m_6055_() {
        return "Languages: en_us for " + modId;
    }
}
