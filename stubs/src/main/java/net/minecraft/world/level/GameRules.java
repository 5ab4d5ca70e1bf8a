// Stand-in for Minecraft's GameRules: game rule keys registered with their types, and per-server values.
package net.minecraft.world.level;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class GameRules {
    /**
     * Vanilla keeps this map sorted by rule id; here it keeps registration order, which keys() and
     * new instances follow.
     */
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = Collections.synchronizedMap(new LinkedHashMap<>());
    /** RULE_MOBGRIEFING: whether mobs may change blocks (read by Forge's mob griefing hook) */
    public static final Key<BooleanValue> f_46132_ = m_46189_("mobGriefing", Category.MOBS, BooleanValue.m_46250_(true));
    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        synchronized (GAME_RULE_TYPES) {
            GAME_RULE_TYPES.forEach((key, type) -> rules.put(key, type.m_46352_()));
        }
    }

    /** register: a new rule under a unique name */
    public static <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        synchronized (GAME_RULE_TYPES) {
            if (GAME_RULE_TYPES.containsKey(key)) throw new IllegalStateException("Duplicate game rule registration for " + name);
            GAME_RULE_TYPES.put(key, type);
        }
        return key;
    }

    /** getRule: the value of the rule; a rule registered after this instance was made starts at its default */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Value<T>> T m_46170_(Key<T> key) {
        // Vanilla only looks the key up in the map filled at construction and gives null for an
        // unknown one; here a rule registered later is made on first use and an unregistered key
        // throws.
        return (T) rules.computeIfAbsent(key, k -> {
            Type<?> type = GAME_RULE_TYPES.get(k);
            if (type == null) throw new IllegalArgumentException("Tried to access invalid game rule " + k);
            return type.m_46352_();
        });
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).m_46223_();
    }

    /** getInt */
    public int m_46215_(Key<IntegerValue> key) {
        return m_46170_(key).m_46288_();
    }

    /** Every registered rule key, in registration order. */
    public static Iterable<Key<?>> keys() {
        synchronized (GAME_RULE_TYPES) {
            return java.util.List.copyOf(GAME_RULE_TYPES.keySet());
        }
    }

    /** The type the rule was registered with. */
    @SuppressWarnings("unchecked")
    public static <T extends Value<T>> Type<T> type(Key<T> key) {
        return (Type<T>) GAME_RULE_TYPES.get(key);
    }

    /** The key registered under the name, or null. */
    public static Key<?> keyByName(String name) {
        synchronized (GAME_RULE_TYPES) {
            for (Key<?> key : GAME_RULE_TYPES.keySet()) if (key.m_46328_().equals(name)) return key;
        }
        return null;
    }

    public enum Category { PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Category category;

        public Key(String id, Category category) {
            this.id = id;
            this.category = category;
        }

        /** getId */
        public String m_46328_() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key<?> k && k.id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /** How a rule's values are made, and the command argument that sets one. */
    public static class Type<T extends Value<T>> {
        private final Supplier<ArgumentType<?>> argument;
        private final Function<Type<T>, T> constructor;

        Type(Supplier<ArgumentType<?>> argument, Function<Type<T>, T> constructor) {
            this.argument = argument;
            this.constructor = constructor;
        }

        /** createArgument */
        public RequiredArgumentBuilder<CommandSourceStack, ?> m_46358_(String name) {
            return Commands.m_82129_(name, argument.get());
        }

        /** createRule: a value at the default */
        public T m_46352_() {
            return constructor.apply(this);
        }
    }

    public abstract static class Value<T extends Value<T>> {
        protected final Type<T> f_46360_;

        public Value(Type<T> type) {
            this.f_46360_ = type;
        }

        /** serialize */
        public abstract String m_5831_();

        /** deserialize */
        protected abstract void m_7377_(String value);

        /** setFromArgument: the value parsed for the named argument */
        public void m_46370_(CommandContext<CommandSourceStack> context, String name) {
            // Vanilla reads the typed argument and then runs the rule's change callback; here the
            // value goes through its string form and no callback runs.
            m_7377_(String.valueOf(context.getArgument(name, Object.class)));
        }

        /** getCommandResult */
        public abstract int m_6855_();

        @Override
        public String toString() {
            return m_5831_();
        }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(Type<BooleanValue> type, boolean value) {
            super(type);
            this.value = value;
        }

        /** create: the type of a boolean rule with its default */
        public static Type<BooleanValue> m_46250_(boolean defaultValue) {
            return new Type<>(BoolArgumentType::bool, type -> new BooleanValue(type, defaultValue));
        }

        /** get */
        public boolean m_46223_() {
            return value;
        }

        /** set */
        public void m_46246_(boolean value, MinecraftServer server) {
            // The server argument is ignored; vanilla also runs the rule's change callback with
            // it.
            this.value = value;
        }

        @Override
        public String m_5831_() {
            return Boolean.toString(value);
        }

        @Override
        protected void m_7377_(String value) {
            this.value = Boolean.parseBoolean(value);
        }

        @Override
        public int m_6855_() {
            return value ? 1 : 0;
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(Type<IntegerValue> type, int value) {
            super(type);
            this.value = value;
        }

        /** create: the type of an integer rule with its default */
        public static Type<IntegerValue> m_46312_(int defaultValue) {
            return new Type<>(IntegerArgumentType::integer, type -> new IntegerValue(type, defaultValue));
        }

        /** get */
        public int m_46288_() {
            return value;
        }

        /** set */
        public void m_151489_(int value, MinecraftServer server) {
            // Likewise no change callback runs here.
            this.value = value;
        }

        @Override
        public String m_5831_() {
            return Integer.toString(value);
        }

        @Override
        protected void m_7377_(String value) {
            try {
                // Unparsable text keeps the old value here; vanilla logs a warning and sets 0.
                this.value = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
            }
        }

        @Override
        public int m_6855_() {
            return value;
        }
    }
}
