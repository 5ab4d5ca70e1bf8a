/*
 * Declares the mod's game rule keys as static fields and fills them in registryGameRules, which
 * must run before getBoolean or getInt receive any of these keys, since until then every field is
 * null. Each rule is built from a name, a category and a value type with a default. The first
 * seven rules get their type through the reflective factory helpers, while the four dungeon rules
 * call the BooleanValue and IntegerValue factories directly. The two getters read a rule's current
 * value from a level's GameRules and fall back to false or 0 when no level is given.
 */
package io.github.Talvovo.trbeyond.world;

import java.lang.reflect.Method;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class BeyondGamerules {

    /**
     * These keys are public and not final, so they stay null until registryGameRules assigns them,
     * and any code can reassign them afterwards.
     */
    public static GameRules.Key<GameRules.BooleanValue> NIGHTMARE_MODE;
    public static GameRules.Key<GameRules.IntegerValue> AMBIENT_MOB_SPAWN_RATE;
    public static GameRules.Key<GameRules.BooleanValue> DISABLE_CHALLENGES;
    public static GameRules.Key<GameRules.BooleanValue> UNIQUE_OVERWORLD;
    public static GameRules.Key<GameRules.BooleanValue> UNIQUE_PARTICLES;
    public static GameRules.Key<GameRules.IntegerValue> UNIQUE_MONSTER_CHANCE;
    public static GameRules.Key<GameRules.IntegerValue> LOOT_EXPLOSION_CHANCE;

    // Dungeon Gamerules
    public static GameRules.Key<GameRules.BooleanValue> MOBS_SPAWN_WITH_DUNGEON;
    public static GameRules.Key<GameRules.IntegerValue> DUNGEON_REENTRY_COOLDOWN;
    public static GameRules.Key<GameRules.BooleanValue> CLEAR_DUNGEON_WHEN_EMPTY;
    public static GameRules.Key<GameRules.IntegerValue> DUNGEON_FLOOR_SIZE;


    /**
     * Each call passes a rule name, a category and a type carrying the default value to
     * GameRules.m_46189_, then stores the returned key in the matching field.
     */
    public static void registryGameRules() {

        NIGHTMARE_MODE = GameRules.m_46189_(
                "nightmareMode",
                GameRules.Category.MISC,
                createBooleanType(false)
        );

        UNIQUE_MONSTER_CHANCE = GameRules.m_46189_(
                "uniqueMonsterChance",
                GameRules.Category.SPAWNING,
                createIntegerType(1)
        );

        UNIQUE_OVERWORLD = GameRules.m_46189_(
                "UniqueMonsterOverworld",
                GameRules.Category.SPAWNING,
                createBooleanType(false)
        );

        UNIQUE_PARTICLES = GameRules.m_46189_(
                "UniqueMonsterParticles",
                GameRules.Category.MOBS,
                createBooleanType(true)
        );

        LOOT_EXPLOSION_CHANCE = GameRules.m_46189_(
                "lootExplosionChance",
                GameRules.Category.DROPS,
                createIntegerType(1)
        );

        AMBIENT_MOB_SPAWN_RATE = GameRules.m_46189_(
                "ambientMobSpawnRate",
                GameRules.Category.SPAWNING,
                createIntegerType(100)
        );

        DISABLE_CHALLENGES = GameRules.m_46189_(
                "disablechallenges",
                GameRules.Category.PLAYER,
                createBooleanType(false)
        );

        // The dungeon rules build their types without the reflective helpers, so they need
        // m_46250_ and m_46312_ to exist under exactly these names.
        MOBS_SPAWN_WITH_DUNGEON = GameRules.m_46189_(
                "mobsSpawnWithDungeon",
                GameRules.Category.SPAWNING,
                GameRules.BooleanValue.m_46250_(true)
        );

        DUNGEON_REENTRY_COOLDOWN = GameRules.m_46189_(
                "dungeonReentryCooldown",
                GameRules.Category.MISC,
                GameRules.IntegerValue.m_46312_(100)
        );

        CLEAR_DUNGEON_WHEN_EMPTY = GameRules.m_46189_(
                "clearDungeonWhenEmpty",
                GameRules.Category.MISC,
                GameRules.BooleanValue.m_46250_(false)
        );

        DUNGEON_FLOOR_SIZE = GameRules.m_46189_(
                "dungeonFloorSize",
                GameRules.Category.MISC,
                GameRules.IntegerValue.m_46312_(100)
        );
    }

    /**
     * Returns false for a null level. Otherwise it looks up the key through m_46469_ and m_46170_
     * and yields true only when the result is a BooleanValue whose m_46223_ returns true, so any
     * other result also gives false.
     */
    public static boolean getBoolean(Level level, GameRules.Key<GameRules.BooleanValue> key) {
        if(level == null)
            return false;

        final var value = level.m_46469_().m_46170_(key);
        return (Object) value instanceof GameRules.BooleanValue boolVal && boolVal.m_46223_();
    }

    /**
     * Returns 0 for a null level, which callers cannot tell apart from a rule that is actually set
     * to 0. Otherwise it returns m_46288_ of the looked-up value.
     */
    public static int getInt(Level level, GameRules.Key<GameRules.IntegerValue> key) {
        if(level == null)
            return 0;

        final var value = level.m_46469_().m_46170_(key);
        return value.m_46288_();
    }

    /**
     * Returns the type from the first candidate name that BooleanValue itself declares with a
     * single boolean parameter, invoked statically with defaultValue.
     */
    private static GameRules.Type<GameRules.BooleanValue> createBooleanType(boolean defaultValue) {

        // The factory is looked up reflectively, trying each possible method name in turn
        String[] candidateNames = {"m_46250_", "create"};

        for (String name : candidateNames) {
            try {

                Method createMethod = GameRules.BooleanValue.class.getDeclaredMethod(name, boolean.class);
                // getDeclaredMethod only finds methods declared on BooleanValue itself, not
                // inherited ones, and setAccessible allows the call to go ahead even when the
                // method is not public.
                createMethod.setAccessible(true);


                return (GameRules.Type<GameRules.BooleanValue>) createMethod.invoke(null, defaultValue);
            } catch (NoSuchMethodException e) {

                // A missing name is not an error; the search simply moves on to the next
                // candidate.
                continue;
            } catch (Exception e) {
                // Any other failure from the reflective call stops the search at once instead of
                // trying the later names.
                throw new RuntimeException("Failed to create boolean GameRule type via method '" + name + "'", e);
            }
        }

        // Reached only when none of the names exists, for example if neither m_46250_ nor create
        // is declared.
        throw new RuntimeException("Failed to create boolean GameRule type: no suitable create method found");
    }

    /**
     * Works like createBooleanType, but with an int parameter and three names. For
     * createIntegerType(100), m_46312_ is tried first, then m_46251_, then create.
     */
    private static GameRules.Type<GameRules.IntegerValue> createIntegerType(int defaultValue) {

        String[] candidateNames = {"m_46312_", "m_46251_", "create"};

        for (String name : candidateNames) {
            try {
                Method createMethod = GameRules.IntegerValue.class.getDeclaredMethod(name, int.class);
                createMethod.setAccessible(true);

                return (GameRules.Type<GameRules.IntegerValue>) createMethod.invoke(null, defaultValue);
            } catch (NoSuchMethodException e) {
                // 尝试下一个候选方法名 / Try next candidate method name
                continue;
            } catch (Exception e) {
                // As with the boolean helper, an invocation failure ends the search instead of
                // falling through to the next name.
                throw new RuntimeException("Failed to create integer GameRule type via method '" + name + "'", e);
            }
        }
        throw new RuntimeException("Failed to create integer GameRule type: no suitable create method found");
    }

}
