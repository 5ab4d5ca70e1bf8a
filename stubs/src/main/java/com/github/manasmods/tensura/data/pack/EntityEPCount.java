// Stand-in for tensura's EntityEPCount: one entity type's EP range and the skills it starts with, as data pack JSON
// (data/<ns>/entity/ep/<path>.json: {"entity", "minEP", "maxEP", "skills"}).
package com.github.manasmods.tensura.data.pack;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

public class EntityEPCount {
    private final ResourceLocation entity;
    private final int minEP;
    private final int maxEP;
    private final List<ResourceLocation> skills;

    private EntityEPCount(ResourceLocation entity, int minEP, int maxEP, List<ResourceLocation> skills) {
        this.entity = entity;
        this.minEP = minEP;
        this.maxEP = maxEP;
        this.skills = List.copyOf(skills);
    }

    public static EntityEPCount of(ResourceLocation entity, int minEP, int maxEP, List<ResourceLocation> skills) {
        return new EntityEPCount(entity, minEP, maxEP, skills);
    }

    /** Reads one entry written by buildJson. */
    public static EntityEPCount fromJson(JsonObject json) {
        List<ResourceLocation> skills = new ArrayList<>();
        if (json.has("skills")) json.getAsJsonArray("skills").forEach(e -> skills.add(new ResourceLocation(e.getAsString())));
        return of(new ResourceLocation(json.get("entity").getAsString()), json.get("minEP").getAsInt(), json.get("maxEP").getAsInt(), skills);
    }

    public ResourceLocation getEntity() {
        return entity;
    }

    public int getMinEP() {
        return minEP;
    }

    public int getMaxEP() {
        return maxEP;
    }

    public List<ResourceLocation> getSkills() {
        return skills;
    }

    /** Hands the entry to the data provider, filed under the entity id. */
    public void buildJson(BiConsumer<ResourceLocation, Supplier<JsonElement>> consumer) {
        consumer.accept(entity, () -> {
            JsonObject json = new JsonObject();
            json.addProperty("entity", entity.toString());
            json.addProperty("minEP", minEP);
            json.addProperty("maxEP", maxEP);
            JsonArray list = new JsonArray();
            skills.forEach(skill -> list.add(skill.toString()));
            json.add("skills", list);
            return json;
        });
    }
}
