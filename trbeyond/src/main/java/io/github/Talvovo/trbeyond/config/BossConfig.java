/*
 * Declares the tunable stats of six bosses as double-valued config entries, one section per boss,
 * all defined in the constructor against the builder the caller passes in. Each entry is a comment
 * followed by defineInRange, which fixes the key, default and allowed range, and the resulting
 * handles are kept in final fields for other code to read later. The bosses do not share one stat
 * list: each section defines only its own keys, so adding a stat means a new field plus a new
 * define call inside the matching push and pop pair.
 */
package io.github.Talvovo.trbeyond.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class BossConfig{

    // Mezul Boss Attributes
    public final ForgeConfigSpec.DoubleValue mezulMovementSpeed;
    /**
     * Mezul and Gozul hold the same eight stats with identical defaults: speed 0.3, health 2000,
     * armor 200, damage 500, follow range 32, knockback resistance 1.0, attack knockback 1 and
     * spiritual health 4000.
     */
    public final ForgeConfigSpec.DoubleValue mezulMaxHealth;
    public final ForgeConfigSpec.DoubleValue mezulArmor;
    public final ForgeConfigSpec.DoubleValue mezulAttackDamage;
    public final ForgeConfigSpec.DoubleValue mezulFollowRange;
    public final ForgeConfigSpec.DoubleValue mezulKnockbackResistance;
    public final ForgeConfigSpec.DoubleValue mezulAttackKnockback;
    /**
     * Every boss that has a spiritual health entry defaults it to twice its max health, as with
     * Mezul at 2000 and 4000; the spec does not enforce this ratio once a user edits either value.
     */
    public final ForgeConfigSpec.DoubleValue mezulMaxSpiritualHealth;

    // Gozul Boss Attributes
    public final ForgeConfigSpec.DoubleValue gozulMovementSpeed;
    /**
     * Gozul's fields mirror Mezul's one for one, each a separate entry under the gozulAttributes
     * section, so the two bosses can be tuned apart even though their defaults match.
     */
    public final ForgeConfigSpec.DoubleValue gozulMaxHealth;
    public final ForgeConfigSpec.DoubleValue gozulArmor;
    public final ForgeConfigSpec.DoubleValue gozulAttackDamage;
    public final ForgeConfigSpec.DoubleValue gozulFollowRange;
    public final ForgeConfigSpec.DoubleValue gozulKnockbackResistance;
    public final ForgeConfigSpec.DoubleValue gozulAttackKnockback;
    public final ForgeConfigSpec.DoubleValue gozulMaxSpiritualHealth;

    // Black Spider Boss Attributes
    public final ForgeConfigSpec.DoubleValue blackSpiderMovementSpeed;
    /**
     * The Black Spider is the only boss here with a swim speed entry and the only one without a
     * spiritual health entry.
     */
    public final ForgeConfigSpec.DoubleValue blackSpiderMaxHealth;
    public final ForgeConfigSpec.DoubleValue blackSpiderArmor;
    public final ForgeConfigSpec.DoubleValue blackSpiderAttackDamage;
    public final ForgeConfigSpec.DoubleValue blackSpiderFollowRange;
    public final ForgeConfigSpec.DoubleValue blackSpiderKnockbackResistance;
    public final ForgeConfigSpec.DoubleValue blackSpiderJumpStrength;
    public final ForgeConfigSpec.DoubleValue blackSpiderSwimSpeed;

    // Evil Centipede Boss Attributes
    public final ForgeConfigSpec.DoubleValue evilCentipedeJumpStrength;
    /**
     * Evil Centipede, Tempest Serpent and Ogre Lord share one larger stat set that adds armor
     * toughness and attack speed; only the Evil Centipede also gets an attack range entry.
     */
    public final ForgeConfigSpec.DoubleValue evilCentipedeMaxHealth;
    public final ForgeConfigSpec.DoubleValue evilCentipedeAttackDamage;
    public final ForgeConfigSpec.DoubleValue evilCentipedeKnockbackResistance;
    public final ForgeConfigSpec.DoubleValue evilCentipedeArmor;
    public final ForgeConfigSpec.DoubleValue evilCentipedeArmorToughness;
    public final ForgeConfigSpec.DoubleValue evilCentipedeAttackSpeed;
    public final ForgeConfigSpec.DoubleValue evilCentipedeAttackKnockback;
    public final ForgeConfigSpec.DoubleValue evilCentipedeFollowRange;
    public final ForgeConfigSpec.DoubleValue evilCentipedeMovementSpeed;
    /**
     * Defaults to 2 and, like most entries, accepts any value from 0 up to Double.MAX_VALUE.
     */
    public final ForgeConfigSpec.DoubleValue evilCentipedeAttackRange;
    public final ForgeConfigSpec.DoubleValue evilCentipedeMaxSpiritualHealth;

    // Tempest Serpent Boss Attributes
    public final ForgeConfigSpec.DoubleValue tempestSerpentJumpStrength;
    /**
     * Defaults differ from the Evil Centipede only in max health 1000, attack damage 200, armor
     * 100 and spiritual health 2000; the remaining stats use the same numbers.
     */
    public final ForgeConfigSpec.DoubleValue tempestSerpentMaxHealth;
    public final ForgeConfigSpec.DoubleValue tempestSerpentAttackDamage;
    public final ForgeConfigSpec.DoubleValue tempestSerpentKnockbackResistance;
    public final ForgeConfigSpec.DoubleValue tempestSerpentArmor;
    public final ForgeConfigSpec.DoubleValue tempestSerpentArmorToughness;
    public final ForgeConfigSpec.DoubleValue tempestSerpentAttackSpeed;
    public final ForgeConfigSpec.DoubleValue tempestSerpentAttackKnockback;
    public final ForgeConfigSpec.DoubleValue tempestSerpentFollowRange;
    public final ForgeConfigSpec.DoubleValue tempestSerpentMovementSpeed;
    public final ForgeConfigSpec.DoubleValue tempestSerpentMaxSpiritualHealth;

    //Ogre Lord Boss Attributes
    public final ForgeConfigSpec.DoubleValue ogreLordJumpStrength;
    /**
     * Ogre Lord follows the same layout as the Tempest Serpent, with its own defaults of 250
     * health, 100 damage, 30 armor and 500 spiritual health.
     */
    public final ForgeConfigSpec.DoubleValue ogreLordMaxHealth;
    public final ForgeConfigSpec.DoubleValue ogreLordAttackDamage;
    public final ForgeConfigSpec.DoubleValue ogreLordKnockbackResistance;
    public final ForgeConfigSpec.DoubleValue ogreLordArmor;
    public final ForgeConfigSpec.DoubleValue ogreLordArmorToughness;
    public final ForgeConfigSpec.DoubleValue ogreLordAttackSpeed;
    public final ForgeConfigSpec.DoubleValue ogreLordAttackKnockback;
    public final ForgeConfigSpec.DoubleValue ogreLordFollowRange;
    public final ForgeConfigSpec.DoubleValue ogreLordMovementSpeed;
    public final ForgeConfigSpec.DoubleValue ogreLordMaxSpiritualHealth;

    // Constructor
    public BossConfig(ForgeConfigSpec.Builder BUILDER) {
        // Mezul Boss Config
        BUILDER.push("mezulAttributes");
        // The int literals are widened because Double.MAX_VALUE is a double, so Java picks the
        // double overload of defineInRange and the result is a DoubleValue; replacing the upper
        // bound with an int literal would select the int overload and no longer match the field
        // type.
        this.mezulMovementSpeed = BUILDER.comment("Mezul's movement speed.")
                .defineInRange("mezulMovementSpeed", 0.3, 0, Double.MAX_VALUE);
        // Keys are relative to the current section, so this one resolves to
        // mezulAttributes.mezulMaxHealth below whatever sections the caller has already pushed,
        // which ServerConfig makes boss.
        this.mezulMaxHealth = BUILDER.comment("Mezul's maximum health.")
                .defineInRange("mezulMaxHealth", 2000, 0, Double.MAX_VALUE);
        this.mezulArmor = BUILDER.comment("Mezul's armor value.")
                .defineInRange("mezulArmor", 200, 0, Double.MAX_VALUE);
        this.mezulAttackDamage = BUILDER.comment("Mezul's attack damage.")
                .defineInRange("mezulAttackDamage", 500, 0, Double.MAX_VALUE);
        this.mezulFollowRange = BUILDER.comment("Mezul's follow range.")
                .defineInRange("mezulFollowRange", 32, 0, Double.MAX_VALUE);
        // Knockback resistance is the one stat bounded above, at 1.0 for every boss, and its
        // default sits at that upper limit for all bosses except the Black Spider.
        this.mezulKnockbackResistance = BUILDER.comment("Mezul's knockback resistance.")
                .defineInRange("mezulKnockbackResistance", 1.0, 0.0, 1.0);
        // The default 1 here is an int literal promoted to 1.0, as with the other whole-number
        // defaults in this constructor.
        this.mezulAttackKnockback = BUILDER.comment("Mezul's attack knockback.")
                .defineInRange("mezulAttackKnockback", 1, 0, Double.MAX_VALUE);
        this.mezulMaxSpiritualHealth = BUILDER.comment("Mezul's maximum spiritual health.")
                .defineInRange("mezulMaxSpiritualHealth", 4000, 0, Double.MAX_VALUE);
        // This pop closes mezulAttributes; without it the Gozul section and every later one would
        // nest inside Mezul's table.
        BUILDER.pop();

        // Gozul Boss Config
        BUILDER.push("gozulAttributes");
        this.gozulMovementSpeed = BUILDER.comment("Gozul's movement speed.")
                .defineInRange("gozulMovementSpeed", 0.3, 0, Double.MAX_VALUE);
        this.gozulMaxHealth = BUILDER.comment("Gozul's maximum health.")
                .defineInRange("gozulMaxHealth", 2000, 0, Double.MAX_VALUE);
        this.gozulArmor = BUILDER.comment("Gozul's armor value.")
                .defineInRange("gozulArmor", 200, 0, Double.MAX_VALUE);
        this.gozulAttackDamage = BUILDER.comment("Gozul's attack damage.")
                .defineInRange("gozulAttackDamage", 500, 0, Double.MAX_VALUE);
        this.gozulFollowRange = BUILDER.comment("Gozul's follow range.")
                .defineInRange("gozulFollowRange", 32, 0, Double.MAX_VALUE);
        // Same range as Mezul's: a loaded value outside 0.0 to 1.0 does not pass the range check.
        this.gozulKnockbackResistance = BUILDER.comment("Gozul's knockback resistance.")
                .defineInRange("gozulKnockbackResistance", 1.0, 0.0, 1.0);
        this.gozulAttackKnockback = BUILDER.comment("Gozul's attack knockback.")
                .defineInRange("gozulAttackKnockback", 1, 0, Double.MAX_VALUE);
        this.gozulMaxSpiritualHealth = BUILDER.comment("Gozul's maximum spiritual health.")
                .defineInRange("gozulMaxSpiritualHealth", 4000, 0, Double.MAX_VALUE);
        // Each boss section is pushed and popped on its own, so the six sections sit side by side
        // under the caller's current path.
        BUILDER.pop();

        // Black Spider Boss Config
        BUILDER.push("blackSpiderAttributes");
        // Black Spider defaults are lower than Mezul's, for example 250 health against 2000 and
        // speed 0.25 against 0.3.
        this.blackSpiderMovementSpeed = BUILDER.comment("Black Spider Boss movement speed.")
                .defineInRange("blackSpiderMovementSpeed", 0.25, 0, Double.MAX_VALUE);
        this.blackSpiderMaxHealth = BUILDER.comment("Black Spider Boss maximum health.")
                .defineInRange("blackSpiderMaxHealth", 250, 0, Double.MAX_VALUE);
        this.blackSpiderArmor = BUILDER.comment("Black Spider Boss armor value.")
                .defineInRange("blackSpiderArmor", 10, 0, Double.MAX_VALUE);
        this.blackSpiderAttackDamage = BUILDER.comment("Black Spider Boss attack damage.")
                .defineInRange("blackSpiderAttackDamage", 25, 0, Double.MAX_VALUE);
        this.blackSpiderFollowRange = BUILDER.comment("Black Spider Boss follow range.")
                .defineInRange("blackSpiderFollowRange", 32, 0, Double.MAX_VALUE);
        // Bounds are written as int literals 0 and 1 here, but the double default 0.8 still
        // selects the double overload, giving the same 0.0 to 1.0 range as the other bosses.
        this.blackSpiderKnockbackResistance = BUILDER.comment("Black Spider Boss knockback resistance.")
                .defineInRange("blackSpiderKnockbackResistance", 0.8, 0, 1);
        this.blackSpiderJumpStrength = BUILDER.comment("Black Spider Boss jump strength.")
                .defineInRange("blackSpiderJumpStrength", 1.5, 0, Double.MAX_VALUE);
        // Swim speed defaults to 3.0, well above this boss's movement speed of 0.25; the two are
        // separate entries and neither is derived from the other.
        this.blackSpiderSwimSpeed = BUILDER.comment("Black Spider Boss swim speed.")
                .defineInRange("blackSpiderSwimSpeed", 3.0, 0, Double.MAX_VALUE);
        BUILDER.pop();

        // Evil Centipede Boss Config
        BUILDER.push("evilCentipedeAttributes");
        // Jump strength defaults to 1.5 for every boss that defines it: the Black Spider, Evil
        // Centipede, Tempest Serpent and Ogre Lord.
        this.evilCentipedeJumpStrength = BUILDER.comment("Evil Centipede Boss jump strength.")
                .defineInRange("evilCentipedeJumpStrength", 1.5, 0, Double.MAX_VALUE);
        this.evilCentipedeMaxHealth = BUILDER.comment("Evil Centipede Boss maximum health.")
                .defineInRange("evilCentipedeMaxHealth", 500, 0, Double.MAX_VALUE);
        this.evilCentipedeAttackDamage = BUILDER.comment("Evil Centipede Boss attack damage.")
                .defineInRange("evilCentipedeAttackDamage", 50, 0, Double.MAX_VALUE);
        this.evilCentipedeKnockbackResistance = BUILDER.comment("Evil Centipede Boss knockback resistance.")
                .defineInRange("evilCentipedeKnockbackResistance", 1.0, 0.0, 1.0);
        this.evilCentipedeArmor = BUILDER.comment("Evil Centipede Boss armor value.")
                .defineInRange("evilCentipedeArmor", 15, 0, Double.MAX_VALUE);
        // Armor toughness defaults to 25 in each of the three sections that define it.
        this.evilCentipedeArmorToughness = BUILDER.comment("Evil Centipede Boss armor toughness.")
                .defineInRange("evilCentipedeArmorToughness", 25, 0, Double.MAX_VALUE);
        this.evilCentipedeAttackSpeed = BUILDER.comment("Evil Centipede Boss attack speed.")
                .defineInRange("evilCentipedeAttackSpeed", 5, 0, Double.MAX_VALUE);
        // Attack speed and attack knockback both default to 5 in the Evil Centipede, Tempest
        // Serpent and Ogre Lord sections.
        this.evilCentipedeAttackKnockback = BUILDER.comment("Evil Centipede Boss attack knockback.")
                .defineInRange("evilCentipedeAttackKnockback", 5, 0, Double.MAX_VALUE);
        this.evilCentipedeFollowRange = BUILDER.comment("Evil Centipede Boss follow range.")
                .defineInRange("evilCentipedeFollowRange", 40, 0, Double.MAX_VALUE);
        this.evilCentipedeMovementSpeed = BUILDER.comment("Evil Centipede Boss movement speed.")
                .defineInRange("evilCentipedeMovementSpeed", 0.4, 0, Double.MAX_VALUE);
        this.evilCentipedeAttackRange = BUILDER.comment("Evil Centipede Boss attack range.")
                .defineInRange("evilCentipedeAttackRange", 2, 0, Double.MAX_VALUE);
        this.evilCentipedeMaxSpiritualHealth = BUILDER.comment("Evil Centipede Boss maximum spiritual health.")
                .defineInRange("evilCentipedeMaxSpiritualHealth", 1000, 0, Double.MAX_VALUE);
        BUILDER.pop();

        // Tempest Serpent Boss Config
        BUILDER.push("tempestSerpentAttributes");
        this.tempestSerpentJumpStrength = BUILDER.comment("Tempest Serpent Boss jump strength.")
                .defineInRange("tempestSerpentJumpStrength", 1.5, 0, Double.MAX_VALUE);
        this.tempestSerpentMaxHealth = BUILDER.comment("Tempest Serpent Boss maximum health.")
                .defineInRange("tempestSerpentMaxHealth", 1000, 0, Double.MAX_VALUE);
        // Attack damage 200 is four times the Evil Centipede's 50.
        this.tempestSerpentAttackDamage = BUILDER.comment("Tempest Serpent Boss attack damage.")
                .defineInRange("tempestSerpentAttackDamage", 200, 0, Double.MAX_VALUE);
        this.tempestSerpentKnockbackResistance = BUILDER.comment("Tempest Serpent Boss knockback resistance.")
                .defineInRange("tempestSerpentKnockbackResistance", 1.0, 0.0, 1.0);
        this.tempestSerpentArmor = BUILDER.comment("Tempest Serpent Boss armor value.")
                .defineInRange("tempestSerpentArmor", 100, 0, Double.MAX_VALUE);
        this.tempestSerpentArmorToughness = BUILDER.comment("Tempest Serpent Boss armor toughness.")
                .defineInRange("tempestSerpentArmorToughness", 25, 0, Double.MAX_VALUE);
        this.tempestSerpentAttackSpeed = BUILDER.comment("Tempest Serpent Boss attack speed.")
                .defineInRange("tempestSerpentAttackSpeed", 5, 0, Double.MAX_VALUE);
        this.tempestSerpentAttackKnockback = BUILDER.comment("Tempest Serpent Boss attack knockback.")
                .defineInRange("tempestSerpentAttackKnockback", 5, 0, Double.MAX_VALUE);
        this.tempestSerpentFollowRange = BUILDER.comment("Tempest Serpent Boss follow range.")
                .defineInRange("tempestSerpentFollowRange", 40, 0, Double.MAX_VALUE);
        this.tempestSerpentMovementSpeed = BUILDER.comment("Tempest Serpent Boss movement speed.")
                .defineInRange("tempestSerpentMovementSpeed", 0.4, 0, Double.MAX_VALUE);
        this.tempestSerpentMaxSpiritualHealth = BUILDER.comment("Tempest Serpent Boss maximum spiritual health.")
                .defineInRange("tempestSerpentMaxSpiritualHealth", 2000, 0, Double.MAX_VALUE);
        BUILDER.pop();

        // Ogre Lord Boss Config

        BUILDER.push("ogreLordAttributes");
        this.ogreLordJumpStrength = BUILDER.comment("Ogre Lord jump strength.")
                .defineInRange("ogreLordJumpStrength", 1.5, 0, Double.MAX_VALUE);
        this.ogreLordMaxHealth = BUILDER.comment("Ogre Lord maximum health.")
                .defineInRange("ogreLordMaxHealth", 250, 0, Double.MAX_VALUE);
        this.ogreLordAttackDamage = BUILDER.comment("Ogre Lord attack damage.")
                .defineInRange("ogreLordAttackDamage", 100, 0, Double.MAX_VALUE);
        this.ogreLordKnockbackResistance = BUILDER.comment("Ogre Lord knockback resistance.")
                .defineInRange("ogreLordKnockbackResistance", 1.0, 0.0, 1.0);
        this.ogreLordArmor = BUILDER.comment("Ogre Lord armor value.")
                .defineInRange("ogreLordArmor", 30, 0, Double.MAX_VALUE);
        this.ogreLordArmorToughness = BUILDER.comment("Ogre Lord armor toughness.")
                .defineInRange("ogreLordArmorToughness", 25, 0, Double.MAX_VALUE);
        this.ogreLordAttackSpeed = BUILDER.comment("Ogre Lord attack speed.")
                .defineInRange("ogreLordAttackSpeed", 5, 0, Double.MAX_VALUE);
        this.ogreLordAttackKnockback = BUILDER.comment("Ogre Lord attack knockback.")
                .defineInRange("ogreLordAttackKnockback", 5, 0, Double.MAX_VALUE);
        this.ogreLordFollowRange = BUILDER.comment("Ogre Lord follow range.")
                .defineInRange("ogreLordFollowRange", 40, 0, Double.MAX_VALUE);
        this.ogreLordMovementSpeed = BUILDER.comment("Ogre Lord movement speed.")
                .defineInRange("ogreLordMovementSpeed", 0.4, 0, Double.MAX_VALUE);
        // Ogre Lord's spiritual health 500 is the lowest among the bosses that have this entry.
        this.ogreLordMaxSpiritualHealth = BUILDER.comment("Ogre Lord maximum spiritual health.")
                .defineInRange("ogreLordMaxSpiritualHealth", 500, 0, Double.MAX_VALUE);
        // Closing pop for the last section, returning the builder to the path it had on entry so
        // the caller's own pop matches its push.
        BUILDER.pop();
    }
}
