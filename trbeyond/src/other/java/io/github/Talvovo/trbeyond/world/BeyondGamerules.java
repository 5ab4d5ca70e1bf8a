/*
 * Defines this mod's game rule keys and reads their values from a level. registryGameRules assigns
 * each key from GameRules.m_46189_, passing a name, a category and a rule type. Most types come
 * from createBooleanType or createIntegerType, which use reflection to find a static factory on
 * the value class and try several method names in turn. getBoolean and getInt then read a key's
 * value from a given level.
 */
package io.github.Talvovo.trbeyond.world;

import java.lang.reflect.Method;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class BeyondGamerules {
    /**
     * These static keys hold null until registryGameRules assigns them.
     */
    public static GameRules.Key<GameRules.BooleanValue> NIGHTMARE_MODE;
    public static GameRules.Key<GameRules.IntegerValue> AMBIENT_MOB_SPAWN_RATE;
    public static GameRules.Key<GameRules.BooleanValue> DISABLE_CHALLENGES;
    public static GameRules.Key<GameRules.BooleanValue> DISABLE_SHRINES;
    public static GameRules.Key<GameRules.BooleanValue> UNIQUE_OVERWORLD;
    public static GameRules.Key<GameRules.BooleanValue> UNIQUE_PARTICLES;
    public static GameRules.Key<GameRules.IntegerValue> UNIQUE_MONSTER_CHANCE;
    public static GameRules.Key<GameRules.IntegerValue> LOOT_EXPLOSION_CHANCE;

    /**
     * Dungeon gamerules
     */

    public static GameRules.Key<GameRules.BooleanValue> MOBS_SPAWN_WITH_DUNGEON;

    public static GameRules.Key<GameRules.IntegerValue> DUNGEON_REENTRY_COOLDOWN;

    public static GameRules.Key<GameRules.IntegerValue> DUNGEON_FLOOR_SIZE;

    public static GameRules.Key<GameRules.BooleanValue> BOSS_EP_ONE_TIME_DROP;

    /**
     * The defaults are fixed here: a level that never changed ambientMobSpawnRate reports 100, and
     * a level that never changed uniqueMonsterChance reports 1.
     */
    public static void registryGameRules() {
        NIGHTMARE_MODE = GameRules.m_46189_("nightmareMode", GameRules.Category.MISC, createBooleanType(false));
        UNIQUE_MONSTER_CHANCE = GameRules.m_46189_("uniqueMonsterChance", GameRules.Category.SPAWNING, createIntegerType(1));
        UNIQUE_OVERWORLD = GameRules.m_46189_("UniqueMonsterOverworld", GameRules.Category.SPAWNING, createBooleanType(false));
        UNIQUE_PARTICLES = GameRules.m_46189_("UniqueMonsterParticles", GameRules.Category.MOBS, createBooleanType(true));
        LOOT_EXPLOSION_CHANCE = GameRules.m_46189_("lootExplosionChance", GameRules.Category.DROPS, createIntegerType(1));
        AMBIENT_MOB_SPAWN_RATE = GameRules.m_46189_("ambientMobSpawnRate", GameRules.Category.SPAWNING, createIntegerType(100));
        DISABLE_CHALLENGES = GameRules.m_46189_("disablechallenges", GameRules.Category.PLAYER, createBooleanType(false));
        DISABLE_SHRINES = GameRules.m_46189_("disableShrines", GameRules.Category.PLAYER, createBooleanType(false));
        MOBS_SPAWN_WITH_DUNGEON = GameRules.m_46189_("mobsSpawnWithDungeon", GameRules.Category.SPAWNING, GameRules.BooleanValue.m_46250_(true));
        DUNGEON_FLOOR_SIZE = GameRules.m_46189_("dungeonFloorSize", GameRules.Category.MISC, GameRules.IntegerValue.m_46312_(100));
        BOSS_EP_ONE_TIME_DROP = GameRules.m_46189_("bossEPOneTimeDrop", GameRules.Category.DROPS, createBooleanType(false));
    }

    public static boolean getBoolean(Level level, GameRules.Key<GameRules.BooleanValue> ruleKey) {
        // A null level yields false, which looks the same as a rule set to false.
        if (level == null) return false;
        GameRules.Value<?> value = level.m_46469_().m_46170_(ruleKey);
        // The pattern match gives false both when the stored value is not a BooleanValue and when
        // m_46223_ returns false.
        return value instanceof GameRules.BooleanValue boolVal && boolVal.m_46223_();
    }

    public static int getInt(Level level, GameRules.Key<GameRules.IntegerValue> ruleKey) {
        // A null level yields 0, which looks the same as a rule set to 0.
        if (level == null) return 0;
        GameRules.Value<?> value = level.m_46469_().m_46170_(ruleKey);
        return ((GameRules.IntegerValue) value).m_46288_();
    }

    /**
     * Only a NoSuchMethodException moves the search on to the next name, so a method found under
     * "m_46250_" is used before "create". getDeclaredMethod finds only methods declared on
     * BooleanValue itself, and setAccessible lets a non-public one be called.
     */
    private static GameRules.Type<GameRules.BooleanValue> createBooleanType(boolean defaultValue) {
        String[] methodNames = {"m_46250_", "create"};
        for (String name : methodNames) {
            try {
                Method createMethod = GameRules.BooleanValue.class.getDeclaredMethod(name, boolean.class);
                createMethod.setAccessible(true);
                // The target passed to invoke is null, so the method found must be static. The
                // boolean is boxed, and the result is cast to the rule type without a check.
                return (GameRules.Type<GameRules.BooleanValue>) createMethod.invoke(null, defaultValue);
            } catch (NoSuchMethodException e) {
                // 尝试下一个方法名
            } catch (Exception e) {
                // Any other failure ends the search at once, with the cause attached. This covers
                // an exception thrown inside the invoked method.
                throw new RuntimeException("Failed to create boolean GameRule type via method '" + name + "'", e);
            }
        }
        // This is reached only when no name matches a method with a single boolean parameter.
        throw new RuntimeException("Failed to create boolean GameRule type: no suitable create method found");
    }

    private static GameRules.Type<GameRules.IntegerValue> createIntegerType(int defaultValue) {
        // The search works like createBooleanType, with three names and an int parameter. For
        // example, if "m_46312_" is missing but "m_46251_" exists, "m_46251_" is invoked with
        // defaultValue.
        String[] methodNames = {"m_46312_", "m_46251_", "create"};
        for (String name : methodNames) {
            try {
                Method createMethod = GameRules.IntegerValue.class.getDeclaredMethod(name, int.class);
                createMethod.setAccessible(true);
                return (GameRules.Type<GameRules.IntegerValue>) createMethod.invoke(null, defaultValue);
            } catch (NoSuchMethodException e) {
                // 尝试下一个方法名
            } catch (Exception e) {
                throw new RuntimeException("Failed to create integer GameRule type via method '" + name + "'", e);
            }
        }
        throw new RuntimeException("Failed to create integer GameRule type: no suitable create method found");
    }

}
