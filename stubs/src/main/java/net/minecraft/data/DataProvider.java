// Stand-in for Minecraft's DataProvider: one kind of generated data files.
package net.minecraft.data;

import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public interface DataProvider {
    /** GSON used for the written files */
    Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /** run */
    void m_213708_(CachedOutput output) throws IOException;

    /** getName */
    String m_6055_();

    /** saveStable: writes the JSON, pretty-printed */
    static void m_236072_(CachedOutput output, JsonElement json, Path path) throws IOException {
        // Keys keep the JSON's insertion order here; the real saveStable sorts them before
        // writing.
        byte[] bytes = (GSON.toJson(json) + "\n").getBytes(StandardCharsets.UTF_8);
        output.m_213871_(path, bytes, Hashing.sha1().hashBytes(bytes));
    }
}
