/*
 * Declares the tunable stats of six bosses as Forge config entries, plus one kill cap, all
 * registered on a single builder in one constructor pass. Each boss gets its own section. Each
 * field is a handle into the config spec rather than a plain number, so the current value is read
 * through it after the config has loaded. Doubles describe combat attributes such as health, armor
 * and speed. Integers hold counts such as the gold dropped on a first kill. The order of the
 * define calls fixes the order in which entries are laid out inside each section.
 */
package io.github.Talvovo.trbeyond.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

public class BossConfig {

    // Mezul attributes
    public final DoubleValue mezulMovementSpeed;
    /**
     * Like every DoubleValue here, this holds no number itself. Callers read the loaded or default
     * value with get(), so an edited config changes what they see without this field changing.
     */
    public final DoubleValue mezulMaxHealth;
    public final DoubleValue mezulArmor;
    public final DoubleValue mezulAttackDamage;
    public final DoubleValue mezulFollowRange;
    public final DoubleValue mezulKnockbackResistance;
    public final DoubleValue mezulAttackKnockback;
    public final DoubleValue mezulMaxSpiritualHealth;
    /**
     * An IntValue rather than a DoubleValue because it counts whole coins, and its 1 to 999 bounds
     * keep any configured drop at one coin or more.
     */
    public final IntValue mezulGoldDrop;

    // Gozul attributes
    public final DoubleValue gozulMovementSpeed;
    public final DoubleValue gozulMaxHealth;
    public final DoubleValue gozulArmor;
    public final DoubleValue gozulAttackDamage;
    public final DoubleValue gozulFollowRange;
    public final DoubleValue gozulKnockbackResistance;
    public final DoubleValue gozulAttackKnockback;
    public final DoubleValue gozulMaxSpiritualHealth;
    public final IntValue gozulGoldDrop;

    // Black Spider attributes
    public final DoubleValue blackSpiderMovementSpeed;
    public final DoubleValue blackSpiderMaxHealth;
    public final DoubleValue blackSpiderArmor;
    public final DoubleValue blackSpiderAttackDamage;
    public final DoubleValue blackSpiderFollowRange;
    public final DoubleValue blackSpiderKnockbackResistance;
    public final DoubleValue blackSpiderJumpStrength;
    /**
     * Swim speed is defined only for the Black Spider. That group also has no spiritual health or
     * attack knockback entry, unlike each of the other five bosses.
     */
    public final DoubleValue blackSpiderSwimSpeed;
    public final IntValue blackSpiderGoldDrop;

    // Evil Centipede attributes
    public final DoubleValue evilCentipedeJumpStrength;
    public final DoubleValue evilCentipedeMaxHealth;
    public final DoubleValue evilCentipedeAttackDamage;
    public final DoubleValue evilCentipedeKnockbackResistance;
    public final DoubleValue evilCentipedeArmor;
    /**
     * Armor toughness and attack speed exist only in the Evil Centipede, Tempest Serpent and Ogre
     * Lord groups. Mezul, Gozul and the Black Spider have no such entries.
     */
    public final DoubleValue evilCentipedeArmorToughness;
    public final DoubleValue evilCentipedeAttackSpeed;
    public final DoubleValue evilCentipedeAttackKnockback;
    public final DoubleValue evilCentipedeFollowRange;
    public final DoubleValue evilCentipedeMovementSpeed;
    /**
     * Attack range is defined for the Evil Centipede alone. The Tempest Serpent and Ogre Lord
     * share every other key with it.
     */
    public final DoubleValue evilCentipedeAttackRange;
    public final DoubleValue evilCentipedeMaxSpiritualHealth;
    public final IntValue evilCentipedeGoldDrop;

    // Tempest Serpent attributes
    public final DoubleValue tempestSerpentJumpStrength;
    public final DoubleValue tempestSerpentMaxHealth;
    public final DoubleValue tempestSerpentAttackDamage;
    public final DoubleValue tempestSerpentKnockbackResistance;
    public final DoubleValue tempestSerpentArmor;
    public final DoubleValue tempestSerpentArmorToughness;
    public final DoubleValue tempestSerpentAttackSpeed;
    public final DoubleValue tempestSerpentAttackKnockback;
    public final DoubleValue tempestSerpentFollowRange;
    public final DoubleValue tempestSerpentMovementSpeed;
    public final DoubleValue tempestSerpentMaxSpiritualHealth;
    public final IntValue tempestSerpentGoldDrop;

    // Ogre Lord attributes
    public final DoubleValue ogreLordJumpStrength;
    public final DoubleValue ogreLordMaxHealth;
    public final DoubleValue ogreLordAttackDamage;
    public final DoubleValue ogreLordKnockbackResistance;
    public final DoubleValue ogreLordArmor;
    public final DoubleValue ogreLordArmorToughness;
    public final DoubleValue ogreLordAttackSpeed;
    public final DoubleValue ogreLordAttackKnockback;
    public final DoubleValue ogreLordFollowRange;
    public final DoubleValue ogreLordMovementSpeed;
    public final DoubleValue ogreLordMaxSpiritualHealth;
    public final IntValue ogreLordGoldDrop;

    /**
     * The one entry that is not tied to a single boss. Its own section keeps it apart from the
     * per-boss attribute groups.
     */
    public final IntValue bossKillCap;

    /**
     * Registers every entry in one pass. Each push is matched by a pop before the next push, so
     * the builder leaves at the same nesting depth it had on entry and later definitions by the
     * caller land where they would have without this constructor.
     */
    public BossConfig(ForgeConfigSpec.Builder builder) {
        // Keys defined until the matching pop are nested under this section. For example,
        // mezulMaxHealth ends up at the path mezulAttributes.mezulMaxHealth.
        builder.push("mezulAttributes");
        // The comment applies to the next defined value only, so each entry needs its own comment
        // call chained before defineInRange.
        this.mezulMovementSpeed = builder.comment("Mezul's movement speed.")
                .defineInRange("mezulMovementSpeed", 0.3, 0.0, Double.MAX_VALUE);
        this.mezulMaxHealth = builder.comment("Mezul's maximum health.")
                .defineInRange("mezulMaxHealth", 2000.0, 0.0, Double.MAX_VALUE);
        this.mezulArmor = builder.comment("Mezul's armor value.")
                .defineInRange("mezulArmor", 200.0, 0.0, Double.MAX_VALUE);
        this.mezulAttackDamage = builder.comment("Mezul's attack damage.")
                .defineInRange("mezulAttackDamage", 500.0, 0.0, Double.MAX_VALUE);
        this.mezulFollowRange = builder.comment("Mezul's follow range.")
                .defineInRange("mezulFollowRange", 32.0, 0.0, Double.MAX_VALUE);
        // Knockback resistance is the one double bounded 0 to 1 in every group. The default of 1.0
        // sits at the top of that range.
        this.mezulKnockbackResistance = builder.comment("Mezul's knockback resistance.")
                .defineInRange("mezulKnockbackResistance", 1.0, 0.0, 1.0);
        this.mezulAttackKnockback = builder.comment("Mezul's attack knockback.")
                .defineInRange("mezulAttackKnockback", 1.0, 0.0, Double.MAX_VALUE);
        this.mezulMaxSpiritualHealth = builder.comment("Mezul's maximum spiritual health.")
                .defineInRange("mezulMaxSpiritualHealth", 4000.0, 0.0, Double.MAX_VALUE);
        // The minimum of 1 means the range gives no way to configure a first kill that drops no
        // gold.
        this.mezulGoldDrop = builder.comment("Number of gold coins Mezul will drop the first time a player kills him. Default: 100, Min: 1, Max: 999")
                .defineInRange("mezulGoldDrop", 100, 1, 999);
        // Without this pop the next push would nest inside Mezul's section, giving paths such as
        // mezulAttributes.gozulAttributes.gozulMovementSpeed.
        builder.pop();

        // Gozul's keys and defaults mirror Mezul's one for one, with only the name prefix changed.
        // They are still separate entries, so tuning one boss leaves the other unchanged.
        builder.push("gozulAttributes");
        this.gozulMovementSpeed = builder.comment("Gozul's movement speed.")
                .defineInRange("gozulMovementSpeed", 0.3, 0.0, Double.MAX_VALUE);
        this.gozulMaxHealth = builder.comment("Gozul's maximum health.")
                .defineInRange("gozulMaxHealth", 2000.0, 0.0, Double.MAX_VALUE);
        this.gozulArmor = builder.comment("Gozul's armor value.")
                .defineInRange("gozulArmor", 200.0, 0.0, Double.MAX_VALUE);
        this.gozulAttackDamage = builder.comment("Gozul's attack damage.")
                .defineInRange("gozulAttackDamage", 500.0, 0.0, Double.MAX_VALUE);
        this.gozulFollowRange = builder.comment("Gozul's follow range.")
                .defineInRange("gozulFollowRange", 32.0, 0.0, Double.MAX_VALUE);
        this.gozulKnockbackResistance = builder.comment("Gozul's knockback resistance.")
                .defineInRange("gozulKnockbackResistance", 1.0, 0.0, 1.0);
        this.gozulAttackKnockback = builder.comment("Gozul's attack knockback.")
                .defineInRange("gozulAttackKnockback", 1.0, 0.0, Double.MAX_VALUE);
        this.gozulMaxSpiritualHealth = builder.comment("Gozul's maximum spiritual health.")
                .defineInRange("gozulMaxSpiritualHealth", 4000.0, 0.0, Double.MAX_VALUE);
        this.gozulGoldDrop = builder.comment("Number of gold coins Gozul will drop the first time a player kills him. Default: 100, Min: 1, Max: 999")
                .defineInRange("gozulGoldDrop", 100, 1, 999);
        builder.pop();

        // The Black Spider has the lowest defaults of the six, for example 250 health against
        // Mezul's 2000. It is also the only boss whose knockback resistance default, 0.8, is below
        // the 1.0 maximum.
        builder.push("blackSpiderAttributes");
        this.blackSpiderMovementSpeed = builder.comment("Black Spider Boss movement speed.")
                .defineInRange("blackSpiderMovementSpeed", 0.25, 0.0, Double.MAX_VALUE);
        // Every maximum health entry in this constructor shares the same 0 to Double.MAX_VALUE
        // bounds, so the bosses differ only in their defaults.
        this.blackSpiderMaxHealth = builder.comment("Black Spider Boss maximum health.")
                .defineInRange("blackSpiderMaxHealth", 250.0, 0.0, Double.MAX_VALUE);
        this.blackSpiderArmor = builder.comment("Black Spider Boss armor value.")
                .defineInRange("blackSpiderArmor", 10.0, 0.0, Double.MAX_VALUE);
        this.blackSpiderAttackDamage = builder.comment("Black Spider Boss attack damage.")
                .defineInRange("blackSpiderAttackDamage", 25.0, 0.0, Double.MAX_VALUE);
        this.blackSpiderFollowRange = builder.comment("Black Spider Boss follow range.")
                .defineInRange("blackSpiderFollowRange", 32.0, 0.0, Double.MAX_VALUE);
        this.blackSpiderKnockbackResistance = builder.comment("Black Spider Boss knockback resistance.")
                .defineInRange("blackSpiderKnockbackResistance", 0.8, 0.0, 1.0);
        this.blackSpiderJumpStrength = builder.comment("Black Spider Boss jump strength.")
                .defineInRange("blackSpiderJumpStrength", 1.5, 0.0, Double.MAX_VALUE);
        this.blackSpiderSwimSpeed = builder.comment("Black Spider Boss swim speed.")
                .defineInRange("blackSpiderSwimSpeed", 3.0, 0.0, Double.MAX_VALUE);
        // The default of 3 coins is the smallest of the six gold defaults.
        this.blackSpiderGoldDrop = builder.comment("Number of gold coins the Black Spider will drop the first time a player kills it. Default: 3, Min: 1, Max: 999")
                .defineInRange("blackSpiderGoldDrop", 3, 1, 999);
        builder.pop();

        // This group defines jump strength first, unlike Mezul and Gozul. Because define order
        // sets entry order, this section lays out its keys in a different sequence from those two.
        builder.push("evilCentipedeAttributes");
        this.evilCentipedeJumpStrength = builder.comment("Evil Centipede Boss jump strength.")
                .defineInRange("evilCentipedeJumpStrength", 1.5, 0.0, Double.MAX_VALUE);
        this.evilCentipedeMaxHealth = builder.comment("Evil Centipede Boss maximum health.")
                .defineInRange("evilCentipedeMaxHealth", 500.0, 0.0, Double.MAX_VALUE);
        this.evilCentipedeAttackDamage = builder.comment("Evil Centipede Boss attack damage.")
                .defineInRange("evilCentipedeAttackDamage", 50.0, 0.0, Double.MAX_VALUE);
        this.evilCentipedeKnockbackResistance = builder.comment("Evil Centipede Boss knockback resistance.")
                .defineInRange("evilCentipedeKnockbackResistance", 1.0, 0.0, 1.0);
        this.evilCentipedeArmor = builder.comment("Evil Centipede Boss armor value.")
                .defineInRange("evilCentipedeArmor", 15.0, 0.0, Double.MAX_VALUE);
        // Toughness defaults to 25 for all three bosses that define it, while their plain armor
        // defaults differ: 15 here, 100 for the Tempest Serpent and 30 for the Ogre Lord.
        this.evilCentipedeArmorToughness = builder.comment("Evil Centipede Boss armor toughness.")
                .defineInRange("evilCentipedeArmorToughness", 25.0, 0.0, Double.MAX_VALUE);
        this.evilCentipedeAttackSpeed = builder.comment("Evil Centipede Boss attack speed.")
                .defineInRange("evilCentipedeAttackSpeed", 5.0, 0.0, Double.MAX_VALUE);
        this.evilCentipedeAttackKnockback = builder.comment("Evil Centipede Boss attack knockback.")
                .defineInRange("evilCentipedeAttackKnockback", 5.0, 0.0, Double.MAX_VALUE);
        this.evilCentipedeFollowRange = builder.comment("Evil Centipede Boss follow range.")
                .defineInRange("evilCentipedeFollowRange", 40.0, 0.0, Double.MAX_VALUE);
        this.evilCentipedeMovementSpeed = builder.comment("Evil Centipede Boss movement speed.")
                .defineInRange("evilCentipedeMovementSpeed", 0.4, 0.0, Double.MAX_VALUE);
        // A default of 2.0 for the only attack range entry in the config.
        this.evilCentipedeAttackRange = builder.comment("Evil Centipede Boss attack range.")
                .defineInRange("evilCentipedeAttackRange", 2.0, 0.0, Double.MAX_VALUE);
        // Spiritual health defaults to twice maximum health here (1000 against 500), the same
        // two-to-one ratio as Mezul, Gozul, the Tempest Serpent and the Ogre Lord.
        this.evilCentipedeMaxSpiritualHealth = builder.comment("Evil Centipede Boss maximum spiritual health.")
                .defineInRange("evilCentipedeMaxSpiritualHealth", 1000.0, 0.0, Double.MAX_VALUE);
        this.evilCentipedeGoldDrop = builder.comment("Number of gold coins the Evil Centipede will drop the first time a player kills it. Default: 5, Min: 1, Max: 999")
                .defineInRange("evilCentipedeGoldDrop", 5, 1, 999);
        // Closing this section before the next push keeps the Tempest Serpent's keys at top-level
        // paths such as tempestSerpentAttributes.tempestSerpentMaxHealth.
        builder.pop();

        // Same key set as the Evil Centipede minus attack range, with higher defaults for health,
        // damage and armor.
        builder.push("tempestSerpentAttributes");
        this.tempestSerpentJumpStrength = builder.comment("Tempest Serpent Boss jump strength.")
                .defineInRange("tempestSerpentJumpStrength", 1.5, 0.0, Double.MAX_VALUE);
        this.tempestSerpentMaxHealth = builder.comment("Tempest Serpent Boss maximum health.")
                .defineInRange("tempestSerpentMaxHealth", 1000.0, 0.0, Double.MAX_VALUE);
        // A default of 200 damage, which lies between the Evil Centipede's 50 and Mezul's 500.
        this.tempestSerpentAttackDamage = builder.comment("Tempest Serpent Boss attack damage.")
                .defineInRange("tempestSerpentAttackDamage", 200.0, 0.0, Double.MAX_VALUE);
        this.tempestSerpentKnockbackResistance = builder.comment("Tempest Serpent Boss knockback resistance.")
                .defineInRange("tempestSerpentKnockbackResistance", 1.0, 0.0, 1.0);
        this.tempestSerpentArmor = builder.comment("Tempest Serpent Boss armor value.")
                .defineInRange("tempestSerpentArmor", 100.0, 0.0, Double.MAX_VALUE);
        this.tempestSerpentArmorToughness = builder.comment("Tempest Serpent Boss armor toughness.")
                .defineInRange("tempestSerpentArmorToughness", 25.0, 0.0, Double.MAX_VALUE);
        this.tempestSerpentAttackSpeed = builder.comment("Tempest Serpent Boss attack speed.")
                .defineInRange("tempestSerpentAttackSpeed", 5.0, 0.0, Double.MAX_VALUE);
        this.tempestSerpentAttackKnockback = builder.comment("Tempest Serpent Boss attack knockback.")
                .defineInRange("tempestSerpentAttackKnockback", 5.0, 0.0, Double.MAX_VALUE);
        this.tempestSerpentFollowRange = builder.comment("Tempest Serpent Boss follow range.")
                .defineInRange("tempestSerpentFollowRange", 40.0, 0.0, Double.MAX_VALUE);
        this.tempestSerpentMovementSpeed = builder.comment("Tempest Serpent Boss movement speed.")
                .defineInRange("tempestSerpentMovementSpeed", 0.4, 0.0, Double.MAX_VALUE);
        this.tempestSerpentMaxSpiritualHealth = builder.comment("Tempest Serpent Boss maximum spiritual health.")
                .defineInRange("tempestSerpentMaxSpiritualHealth", 2000.0, 0.0, Double.MAX_VALUE);
        // The default of 20 coins is the largest gold default apart from Mezul's and Gozul's 100.
        this.tempestSerpentGoldDrop = builder.comment("Number of gold coins the Tempest Serpent will drop the first time a player kills it. Default: 20, Min: 1, Max: 999")
                .defineInRange("tempestSerpentGoldDrop", 20, 1, 999);
        builder.pop();

        // The Ogre Lord's section has exactly the Tempest Serpent's keys in the same order, so
        // both sections lay out their entries alike.
        builder.push("ogreLordAttributes");
        this.ogreLordJumpStrength = builder.comment("Ogre Lord jump strength.")
                .defineInRange("ogreLordJumpStrength", 1.5, 0.0, Double.MAX_VALUE);
        // Maximum health defaults to 250, matching the Black Spider, while the 100 attack damage
        // default is four times the spider's 25.
        this.ogreLordMaxHealth = builder.comment("Ogre Lord maximum health.")
                .defineInRange("ogreLordMaxHealth", 250.0, 0.0, Double.MAX_VALUE);
        this.ogreLordAttackDamage = builder.comment("Ogre Lord attack damage.")
                .defineInRange("ogreLordAttackDamage", 100.0, 0.0, Double.MAX_VALUE);
        this.ogreLordKnockbackResistance = builder.comment("Ogre Lord knockback resistance.")
                .defineInRange("ogreLordKnockbackResistance", 1.0, 0.0, 1.0);
        this.ogreLordArmor = builder.comment("Ogre Lord armor value.")
                .defineInRange("ogreLordArmor", 30.0, 0.0, Double.MAX_VALUE);
        this.ogreLordArmorToughness = builder.comment("Ogre Lord armor toughness.")
                .defineInRange("ogreLordArmorToughness", 25.0, 0.0, Double.MAX_VALUE);
        this.ogreLordAttackSpeed = builder.comment("Ogre Lord attack speed.")
                .defineInRange("ogreLordAttackSpeed", 5.0, 0.0, Double.MAX_VALUE);
        this.ogreLordAttackKnockback = builder.comment("Ogre Lord attack knockback.")
                .defineInRange("ogreLordAttackKnockback", 5.0, 0.0, Double.MAX_VALUE);
        this.ogreLordFollowRange = builder.comment("Ogre Lord follow range.")
                .defineInRange("ogreLordFollowRange", 40.0, 0.0, Double.MAX_VALUE);
        this.ogreLordMovementSpeed = builder.comment("Ogre Lord movement speed.")
                .defineInRange("ogreLordMovementSpeed", 0.4, 0.0, Double.MAX_VALUE);
        this.ogreLordMaxSpiritualHealth = builder.comment("Ogre Lord maximum spiritual health.")
                .defineInRange("ogreLordMaxSpiritualHealth", 500.0, 0.0, Double.MAX_VALUE);
        this.ogreLordGoldDrop = builder.comment("Number of gold coins the Ogre Lord will drop the first time a player kills it. Default: 10, Min: 1, Max: 999")
                .defineInRange("ogreLordGoldDrop", 10, 1, 999);
        // Pops the last boss section so the kill cap below is defined at top level rather than
        // under the Ogre Lord.
        builder.pop();

        // The section and the key share the name, so the entry's full path is
        // bossKillCap.bossKillCap.
        builder.push("bossKillCap");
        // An IntValue bounded 1 to 999. One is the smallest cap the range allows, with 4 as the
        // default.
        this.bossKillCap = builder.comment("Number of times a single boss type can be killed within an hour without breaking dungeon rules and getting attacked by the dryads. Default: 4, Min: 1, Max: 999")
                .defineInRange("bossKillCap", 4, 1, 999);
        // Balances the final push, so every section opened in this constructor is closed before it
        // returns.
        builder.pop();
    }
}
