// Stand-in for tensura's GearEPCount: one gear item's EP range, the share of EP it gains, and the item it evolves
// into, as data pack JSON (data/<ns>/gear/ep/<path>.json: {"item", "minEP", "maxEP", "gainEP"[, "evolvingItem"]}).
package com.github.manasmods.tensura.data.pack;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

public class GearEPCount {
    private final ResourceLocation item;
    private final int minEP;
    private final int maxEP;
    private final double gainEP;
    @Nullable
    private final ResourceLocation evolvingItem;

    private GearEPCount(ResourceLocation item, int minEP, int maxEP, double gainEP, @Nullable ResourceLocation evolvingItem) {
        this.item = item;
        this.minEP = minEP;
        this.maxEP = maxEP;
        this.gainEP = gainEP;
        this.evolvingItem = evolvingItem;
    }

    public static GearEPCount of(ResourceLocation item, int minEP, int maxEP, double gainEP) {
        return new GearEPCount(item, minEP, maxEP, gainEP, null);
    }

    public static GearEPCount of(ResourceLocation item, int minEP, int maxEP, double gainEP, ResourceLocation evolvingItem) {
        return new GearEPCount(item, minEP, maxEP, gainEP, evolvingItem);
    }

    /** Hands the entry to the data provider, filed under the item id. */
    public void buildJson(BiConsumer<ResourceLocation, Supplier<JsonElement>> consumer) {
        consumer.accept(item, () -> {
            JsonObject json = new JsonObject();
            json.addProperty("item", item.toString());
            json.addProperty("minEP", minEP);
            json.addProperty("maxEP", maxEP);
            json.addProperty("gainEP", gainEP);
            if (evolvingItem != null) json.addProperty("evolvingItem", evolvingItem.toString());
            return json;
        });
    }
}
