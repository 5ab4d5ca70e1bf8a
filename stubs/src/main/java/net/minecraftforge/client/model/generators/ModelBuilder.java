// Stand-in for Forge's ModelBuilder: a model being generated (parent, textures, render type, elements),
// turned into its JSON form.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

import java.util.*;

@SuppressWarnings("unchecked")
public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    protected final ExistingFileHelper existingFileHelper;
    protected ModelFile parent;
    protected final Map<String, String> textures = new LinkedHashMap<>();
    protected String renderType;
    protected Boolean ambientOcclusion;
    protected final List<ElementBuilder> elements = new ArrayList<>();

    protected ModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) {
        super(outputLocation);
        this.existingFileHelper = existingFileHelper;
    }

    @Override
    protected boolean exists() {
        return true;
    }

    public T parent(ModelFile parent) {
        parent.assertExistence();
        this.parent = parent;
        return (T) this;
    }

    /** A texture by reference ("#name") or by location; a location must name an existing texture. */
    public T texture(String key, String texture) {
        if (texture.charAt(0) == '#') {
            textures.put(key, texture);
            return (T) this;
        }
        ResourceLocation loc = texture.contains(":") ? new ResourceLocation(texture) : new ResourceLocation(location.m_135827_(), texture);
        return texture(key, loc);
    }

    public T texture(String key, ResourceLocation texture) {
        if (!existingFileHelper.exists(texture, "textures", ".png")) {
            throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        }
        textures.put(key, texture.toString());
        return (T) this;
    }

    public T renderType(String renderType) {
        this.renderType = renderType;
        return (T) this;
    }

    public T ao(boolean ao) {
        this.ambientOcclusion = ao;
        return (T) this;
    }

    public ElementBuilder element() {
        ElementBuilder element = new ElementBuilder();
        elements.add(element);
        return element;
    }

    public JsonObject toJson() {
        JsonObject root = new JsonObject();
        // Forge writes parent and texture locations in the minecraft namespace without that
        // prefix; this stub writes them in full, e.g. minecraft:item/generated rather than
        // item/generated.
        if (parent != null) root.addProperty("parent", parent.getLocation().toString());
        if (ambientOcclusion != null) root.addProperty("ambientocclusion", ambientOcclusion);
        if (renderType != null) root.addProperty("render_type", renderType);
        if (!textures.isEmpty()) {
            JsonObject tex = new JsonObject();
            textures.forEach(tex::addProperty);
            root.add("textures", tex);
        }
        if (!elements.isEmpty()) {
            JsonArray array = new JsonArray();
            elements.forEach(e -> array.add(e.toJson()));
            root.add("elements", array);
        }
        return root;
    }

    /** One cuboid of the model, from and to in pixels, with its faces. */
    public class ElementBuilder {
        private final float[] from = {0, 0, 0};
        private final float[] to = {16, 16, 16};
        private final Map<Direction, FaceBuilder> faces = new LinkedHashMap<>();

        /**
         * Forge rejects from and to coordinates outside -16 to 32; this stub stores any value.
         */
        public ElementBuilder from(float x, float y, float z) {
            from[0] = x;
            from[1] = y;
            from[2] = z;
            return this;
        }

        public ElementBuilder to(float x, float y, float z) {
            to[0] = x;
            to[1] = y;
            to[2] = z;
            return this;
        }

        public FaceBuilder face(Direction dir) {
            return faces.computeIfAbsent(dir, d -> new FaceBuilder());
        }

        public T end() {
            return (T) ModelBuilder.this;
        }

        private JsonObject toJson() {
            JsonObject element = new JsonObject();
            element.add("from", vector(from));
            element.add("to", vector(to));
            JsonObject faceJson = new JsonObject();
            faces.forEach((dir, face) -> faceJson.add(dir.name().toLowerCase(Locale.ROOT), face.toJson()));
            element.add("faces", faceJson);
            return element;
        }

        private JsonArray vector(float[] v) {
            JsonArray array = new JsonArray();
            for (float f : v) array.add(f);
            return array;
        }

        public class FaceBuilder {
            private String texture;

            /** The face's texture, usually a reference such as "#side". */
            public FaceBuilder texture(String texture) {
                this.texture = texture;
                return this;
            }

            public ElementBuilder end() {
                return ElementBuilder.this;
            }

            private JsonObject toJson() {
                JsonObject face = new JsonObject();
                // Forge throws when a face has no texture; this stub writes the face without one.
                if (texture != null) face.addProperty("texture", texture);
                return face;
            }
        }
    }
}
