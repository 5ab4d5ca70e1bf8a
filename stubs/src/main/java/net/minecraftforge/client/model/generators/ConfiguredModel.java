// Stand-in for Forge's ConfiguredModel: a model with its rotation, as one blockstate variant uses it.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;

public final class ConfiguredModel {
    public final ModelFile model;
    public final int rotationY;

    public ConfiguredModel(ModelFile model, int rotationY) {
        this.model = model;
        this.rotationY = rotationY;
    }

    public static Builder builder() {
        return new Builder();
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", model.getLocation().toString());
        if (rotationY != 0) json.addProperty("y", rotationY);
        return json;
    }

    public static class Builder {
        private ModelFile model;
        private int rotationY;

        public Builder modelFile(ModelFile model) {
            model.assertExistence();
            this.model = model;
            return this;
        }

        /** Degrees; a multiple of 90 (0 to 270) as models allow. */
        public Builder rotationY(int rotationY) {
            // Forge rejects any Y rotation outside 0 to 270; this stub wraps it instead, so -90
            // becomes 270 and 450 becomes 90.
            int normalized = Math.floorMod(rotationY, 360);
            if (normalized % 90 != 0) throw new IllegalArgumentException("Invalid rotation: " + rotationY);
            this.rotationY = normalized;
            return this;
        }

        public ConfiguredModel[] build() {
            return new ConfiguredModel[]{new ConfiguredModel(model, rotationY)};
        }
    }
}
