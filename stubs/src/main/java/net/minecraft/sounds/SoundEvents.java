// Stand-in for Minecraft's SoundEvents: only the vanilla sounds this project names, registered under ids
// read from how the code uses them.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_11673_ = register("item.armor.equip_chain");
    public static final SoundEvent f_11677_ = register("item.armor.equip_netherite");
    public static final SoundEvent f_11678_ = register("item.armor.equip_leather");
    public static final SoundEvent f_11705_ = register("entity.blaze.shoot");
    public static final SoundEvent f_11713_ = register("item.book.put");
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    public static final SoundEvent f_11747_ = register("block.chest.close");
    public static final SoundEvent f_11748_ = register("block.chest.locked");
    public static final SoundEvent f_11749_ = register("block.chest.open");
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    public static final SoundEvent f_11862_ = register("entity.evoker.prepare_summon");
    public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");
    public static final SoundEvent f_11887_ = register("entity.evoker.cast_spell");
    public static final SoundEvent f_11900_ = register("entity.lightning_bolt.thunder");
    public static final SoundEvent f_11910_ = register("entity.generic.death");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11915_ = register("entity.generic.hurt");
    public static final SoundEvent f_11928_ = register("entity.firework_rocket.blast");
    public static final SoundEvent f_11998_ = register("block.grindstone.use");
    public static final SoundEvent f_12010_ = register("entity.iron_golem.step");
    public static final SoundEvent f_12013_ = register("item.totem.use");
    public static final SoundEvent f_12016_ = register("entity.item.break");
    public static final SoundEvent f_12018_ = register("entity.arrow.hit");
    public static final SoundEvent f_12030_ = register("block.honey_block.slide");
    public static final SoundEvent f_12031_ = register("block.slime_block.place");
    public static final SoundEvent f_12032_ = register("block.slime_block.step");
    public static final SoundEvent f_12088_ = register("block.enchantment_table.use");
    public static final SoundEvent f_12089_ = register("entity.lightning_bolt.impact");
    public static final SoundEvent f_12098_ = register("entity.llama.spit");
    public static final SoundEvent f_12210_ = register("block.bell.use");
    public static final SoundEvent f_12317_ = register("item.trident.riptide_1");
    public static final SoundEvent f_12318_ = register("entity.player.attack.nodamage");
    public static final SoundEvent f_12384_ = register("entity.slime.attack");
    public static final SoundEvent f_12385_ = register("entity.slime.death");
    public static final SoundEvent f_12386_ = register("entity.slime.hurt");
    public static final SoundEvent f_12388_ = register("entity.slime.squish");
    public static final SoundEvent f_12432_ = register("entity.spider.ambient");
    public static final SoundEvent f_12433_ = register("entity.spider.death");
    public static final SoundEvent f_12434_ = register("entity.spider.hurt");
    public static final SoundEvent f_12486_ = register("entity.turtle.lay_egg");
    public static final SoundEvent f_12490_ = register("ui.button.click");
    public static final SoundEvent f_12507_ = register("entity.vindicator.celebrate");
    public static final SoundEvent f_12508_ = register("entity.villager.ambient");
    public static final SoundEvent f_12509_ = register("entity.villager.yes");
    public static final SoundEvent f_12512_ = register("block.fire.ambient");
    public static final SoundEvent f_12513_ = register("entity.player.levelup");
    public static final SoundEvent f_12514_ = register("item.trident.hit_ground");
    public static final SoundEvent f_12515_ = register("item.trident.hit");
    public static final SoundEvent f_12516_ = register("item.trident.return");
    public static final SoundEvent f_12520_ = register("item.trident.throw");
    public static final SoundEvent f_12535_ = register("block.turtle_egg.crack");
    public static final SoundEvent f_144108_ = register("block.slime_block.hit");
    public static final SoundEvent f_144242_ = register("block.amethyst_block.chime");
    public static final SoundEvent f_144243_ = register("block.amethyst_cluster.break");
    public static final SoundEvent f_215671_ = register("block.sculk.spread");
    public static final SoundEvent f_215778_ = register("entity.warden.sonic_boom");

    /**
     * Each sound is registered through the Forge sound registry as the class loads, whereas
     * Minecraft's SoundEvents puts them straight into its vanilla sound registry.
     */
    private static SoundEvent register(String id) {
        SoundEvent sound = new SoundEvent(new ResourceLocation(id));
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }
}
