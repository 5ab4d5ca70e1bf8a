// Stand-in for DataFixerUpper's JsonOps: only what this project calls.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * DynamicOps over Gson trees. Maps are JsonObjects (string keys only), lists are JsonArrays,
 * empty() is JsonNull. A key whose value is JSON null counts as missing.
 */
public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {
    }

    @Override
    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    @Override
    public JsonElement createNumeric(final Number number) {
        return new JsonPrimitive(number);
    }

    @Override
    public JsonElement createBoolean(final boolean value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createString(final String value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createList(final Stream<JsonElement> elements) {
        final JsonArray array = new JsonArray();
        elements.forEach(array::add);
        return array;
    }

    @Override
    public JsonElement createMap(final Stream<Pair<JsonElement, JsonElement>> entries) {
        final JsonObject object = new JsonObject();
        // A key that is not a JSON string makes this stub throw IllegalArgumentException; the
        // library's JsonOps calls getAsString on each key, so a number key such as 1 becomes the
        // name "1".
        entries.forEach(entry -> object.add(keyString(entry.getFirst()), entry.getSecond()));
        return object;
    }

    @Override
    public DataResult<Number> getNumberValue(final JsonElement input) {
        if (input != null && input.isJsonPrimitive()) {
            final JsonPrimitive primitive = input.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                return DataResult.success(primitive.getAsNumber());
            }
            if (primitive.isBoolean()) {
                return DataResult.success(primitive.getAsBoolean() ? 1 : 0);
            }
        }
        return DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(final JsonElement input) {
        if (input != null && input.isJsonPrimitive()) {
            final JsonPrimitive primitive = input.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return DataResult.success(primitive.getAsBoolean());
            }
            if (primitive.isNumber()) {
                // A number counts as true when its intValue is not zero; the library tests
                // byteValue instead, so 256 gives true here but false there.
                return DataResult.success(primitive.getAsNumber().intValue() != 0);
            }
        }
        return DataResult.error("Not a boolean: " + input);
    }

    @Override
    public DataResult<String> getStringValue(final JsonElement input) {
        if (input != null && input.isJsonPrimitive()) {
            final JsonPrimitive primitive = input.getAsJsonPrimitive();
            // A number is read as its text here, so 5 gives "5"; the library's uncompressed
            // JsonOps.INSTANCE gives an error for a number.
            if (primitive.isString() || primitive.isNumber()) {
                return DataResult.success(primitive.getAsString());
            }
        }
        return DataResult.error("Not a string: " + input);
    }

    @Override
    public DataResult<Stream<JsonElement>> getStream(final JsonElement input) {
        if (input == null || !input.isJsonArray()) {
            return DataResult.error("Not a json array: " + input);
        }
        final List<JsonElement> elements = new ArrayList<>();
        input.getAsJsonArray().forEach(elements::add);
        return DataResult.success(elements.stream());
    }

    @Override
    public DataResult<MapLike<JsonElement>> getMap(final JsonElement input) {
        if (input == null || !input.isJsonObject()) {
            return DataResult.error("Not a JSON object: " + input);
        }
        final JsonObject object = input.getAsJsonObject();
        return DataResult.success(new MapLike<JsonElement>() {
            @Override
            public JsonElement get(final JsonElement key) {
                return key != null && key.isJsonPrimitive() ? get(key.getAsString()) : null;
            }

            @Override
            public JsonElement get(final String key) {
                final JsonElement value = object.get(key);
                return value == null || value.isJsonNull() ? null : value;
            }

            @Override
            public Stream<Pair<JsonElement, JsonElement>> entries() {
                // Keys whose value is JSON null are dropped from the entries here; the library
                // keeps such keys and gives null as their value.
                return object.entrySet().stream()
                        .filter(e -> !e.getValue().isJsonNull())
                        .map(e -> Pair.of((JsonElement) new JsonPrimitive(e.getKey()), e.getValue()));
            }

            @Override
            public String toString() {
                return "MapLike[" + object + "]";
            }
        });
    }

    @Override
    public DataResult<JsonElement> mergeToList(final JsonElement list, final List<JsonElement> values) {
        if (list != null && !list.isJsonArray() && !list.isJsonNull()) {
            return DataResult.error("mergeToList called with not a list: " + list, list);
        }
        final JsonArray result = new JsonArray();
        if (list != null && list.isJsonArray()) {
            result.addAll(list.getAsJsonArray());
        }
        values.forEach(result::add);
        return DataResult.success(result);
    }

    @Override
    public DataResult<JsonElement> mergeToMap(final JsonElement map, final Map<JsonElement, JsonElement> values) {
        if (map != null && !map.isJsonObject() && !map.isJsonNull()) {
            return DataResult.error("mergeToMap called with not a map: " + map, map);
        }
        final JsonObject result = new JsonObject();
        if (map != null && map.isJsonObject()) {
            map.getAsJsonObject().entrySet().forEach(e -> result.add(e.getKey(), e.getValue()));
        }
        for (final Map.Entry<JsonElement, JsonElement> entry : values.entrySet()) {
            if (!isStringKey(entry.getKey())) {
                return DataResult.error("key is not a string: " + entry.getKey(), map);
            }
            result.add(entry.getKey().getAsString(), entry.getValue());
        }
        return DataResult.success(result);
    }

    private static boolean isStringKey(final JsonElement key) {
        return key != null && key.isJsonPrimitive() && key.getAsJsonPrimitive().isString();
    }

    private static String keyString(final JsonElement key) {
        if (!isStringKey(key)) {
            throw new IllegalArgumentException("key is not a string: " + key);
        }
        return key.getAsString();
    }

    @Override
    public String toString() {
        return "JSON";
    }
}
