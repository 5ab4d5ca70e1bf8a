// Stand-in for Forge's ForgeConfigSpec: a tree of named config values with their comments, each holding its default
// until read from the config's TOML file (night-config, as Forge reads it) or set.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import org.apache.commons.lang3.tuple.Pair;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger("ForgeConfigSpec");
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    /** Every value by its dotted path, e.g. "dungeon.chestCooldown". */
    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    /**
     * Reads every value from the TOML file (written when absent): a value missing from it takes its default, an invalid
     * one its default with a warning; the file is then saved with every value and its comment.
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder()
                .writingMode(WritingMode.REPLACE).build()) {
            data.load();
            values.values().forEach(value -> value.accept(data, file));
            data.save();
        }
    }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> comment = new ArrayList<>();

        /** Comment lines for the next value. */
        public Builder comment(String... lines) {
            comment.addAll(Arrays.asList(lines));
            return this;
        }

        public Builder push(String name) {
            path.addLast(name);
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop past the root of the config");
            path.removeLast();
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(fullPath(name), defaultValue, v -> defaultValue.getClass().isInstance(v) ? (T) v : null));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(fullPath(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(name), defaultValue, min, max));
        }

        public LongValue defineInRange(String name, long defaultValue, long min, long max) {
            return add(new LongValue(fullPath(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(name), defaultValue, min, max));
        }

        /** A list whose entries must each pass the validator. */
        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            // An invalid entry resets the whole list to its default; Forge drops only the failing
            // entries.
            return add(new ConfigValue<>(fullPath(name), defaultValue,
                    v -> v instanceof List<?> list && list.stream().allMatch(elementValidator) ? (List<? extends T>) list : null));
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Config section " + path + " was pushed but not popped");
            return new ForgeConfigSpec(new LinkedHashMap<>(values));
        }

        /** Builds the holder object with this builder, then the spec from what it defined. */
        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T holder = consumer.apply(this);
            return Pair.of(holder, build());
        }

        private List<String> fullPath(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return full;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            String key = String.join(".", ((ConfigValue<?>) value).path);
            if (values.containsKey(key)) throw new IllegalArgumentException("Config value " + key + " is defined twice");
            values.put(key, value);
            ((ConfigValue<?>) value).comment = comment.isEmpty() ? null : String.join("\n", comment);
            comment.clear();
            return value;
        }
    }

    /** One config entry: its default and comment, and the value read or set since, checked by its reader. */
    public static class ConfigValue<T> implements java.util.function.Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        /** The value as this entry holds it, or null when it is not a valid one. */
        private final Function<Object, T> reader;
        private String comment;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        /** Takes the value from the file's data; a missing or invalid one is replaced there by the default. */
        void accept(CommentedConfig data, Path file) {
            Object raw = data.get(path);
            value = raw == null ? null : reader.apply(raw);
            if (raw != null && value == null) {
                LOGGER.warn("Incorrect key {} in {} was corrected from {} to its default, {}", String.join(".", path), file, raw, defaultValue);
            }
            if (value == null) data.set(path, defaultValue);
            if (comment != null) data.setComment(path, comment);
        }

        @Override
        public T get() {
            return value != null ? value : defaultValue;
        }

        public void set(T newValue) {
            // Checked here; Forge's set stores the value without validating it.
            T checked = reader.apply(newValue);
            if (checked == null) throw new IllegalArgumentException("Invalid value " + newValue + " for config " + String.join(".", path));
            this.value = checked;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, v -> v instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            // An out-of-range number goes back to the default here; Forge clamps it to min or max
            // instead.
            super(path, defaultValue, v -> (v instanceof Integer || v instanceof Long) && ((Number) v).longValue() >= min
                    && ((Number) v).longValue() <= max ? ((Number) v).intValue() : null);
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, long defaultValue, long min, long max) {
            super(path, defaultValue, v -> (v instanceof Integer || v instanceof Long) && ((Number) v).longValue() >= min
                    && ((Number) v).longValue() <= max ? ((Number) v).longValue() : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }
    }
}
