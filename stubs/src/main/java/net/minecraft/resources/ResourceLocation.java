// Stand-in for Minecraft's ResourceLocation: a "namespace:path" id.
package net.minecraft.resources;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public class ResourceLocation implements Comparable<ResourceLocation> {
    public static final Codec<ResourceLocation> f_135803_ = Codec.STRING.comapFlatMap(ResourceLocation::read, ResourceLocation::toString);

    private final String namespace;
    private final String path;

    public ResourceLocation(String id) {
        int colon = id.indexOf(':');
        this.namespace = colon >= 0 && colon > 0 ? id.substring(0, colon) : "minecraft";
        this.path = colon >= 0 ? id.substring(colon + 1) : id;
        validate();
    }

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
        validate();
    }

    private void validate() {
        if (!namespace.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
            throw new net.minecraft.ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        }
        if (!path.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
            throw new net.minecraft.ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        }
    }

    /** tryParse: null when the id is not valid. */
    public static ResourceLocation m_135820_(String id) {
        try {
            return new ResourceLocation(id);
        } catch (net.minecraft.ResourceLocationException e) {
            return null;
        }
    }

    /** of: splits the id at the separator; without one the namespace is minecraft */
    public static ResourceLocation m_135822_(String id, char separator) {
        int at = id.indexOf(separator);
        return at >= 0 ? new ResourceLocation(at == 0 ? "minecraft" : id.substring(0, at), id.substring(at + 1)) : new ResourceLocation("minecraft", id);
    }

    /** read: a location from command input */
    public static ResourceLocation m_135818_(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && allowed(reader.peek())) reader.skip();
        String id = reader.getString().substring(start, reader.getCursor());
        ResourceLocation location = m_135820_(id);
        if (location == null) {
            reader.setCursor(start);
            throw ERROR_INVALID.createWithContext(reader);
        }
        return location;
    }

    private static boolean allowed(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
    }

    private static final SimpleCommandExceptionType ERROR_INVALID = new SimpleCommandExceptionType(net.minecraft.network.chat.Component.m_237115_("argument.id.invalid"));

    private static DataResult<ResourceLocation> read(String id) {
        ResourceLocation location = m_135820_(id);
        return location == null ? DataResult.error("Not a valid resource location: " + id) : DataResult.success(location);
    }

    public String m_135827_() {
        return namespace;
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
