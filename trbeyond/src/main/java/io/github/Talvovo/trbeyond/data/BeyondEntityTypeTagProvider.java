/*
 * Generates entity type tag data for this mod's entities, placing them in tags defined by the
 * Tensura library and in the mod's own BeyondTags. The GatherDataEvent constructor passes the
 * generator, the file helper and the fixed namespace "trbeyond" to the base tag provider. m_6577_
 * holds every tag entry this provider writes. Each block in it opens one tag key with m_206424_
 * and adds a fixed list of entity types with m_126584_. Many lists overlap heavily, so a new boss
 * or immune entity usually has to be added to several blocks.
 */
package io.github.Talvovo.trbeyond.data;

import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;

import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.tags.EntityTypeTagsProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Nothing is stored on the instance. All tag content comes from the constant lists in m_6577_, so
 * the output changes only when those lists or the registered entity types change.
 */
public class BeyondEntityTypeTagProvider extends EntityTypeTagsProvider {

    /**
     * Passes the generator, namespace and file helper straight to the base tag provider. As the
     * annotation allows, the helper may be null.
     */
    public BeyondEntityTypeTagProvider(DataGenerator generator, String modId, @Nullable ExistingFileHelper existingFileHelper) {
        super(generator, modId, existingFileHelper);
    }

    /**
     * Form meant for a GatherDataEvent listener. The namespace is fixed to "trbeyond" rather than
     * taken from the caller.
     */
    public BeyondEntityTypeTagProvider(GatherDataEvent gatherDataEvent) {
        this(gatherDataEvent.getGenerator(), "trbeyond", gatherDataEvent.getExistingFileHelper());
    }

    /**
     * Every .get() below resolves a registry entry at the moment this runs, so every entity type
     * from BeyondEntities and TensuraEntityTypes must already be registered. The blocks are
     * independent: their order does not change which entities end up in which tag.
     */
    protected void m_6577_() {

        // Fourteen entities join the Tensura slime-walkable tag. The same fourteen, minus GOZUL
        // and MEZUL and plus BOSS_BLACK_SPIDER, make up the NO_BLOOD block.
        this.m_206424_(TensuraTags.EntityTypes.SLIME_WALKABLE_MOBS).m_126584_(
                BeyondEntities.MINH_SLIME.get(),
                BeyondEntities.SILVER_MIMIC_CHEST.get(),
                BeyondEntities.GOLD_MIMIC_CHEST.get(),
                BeyondEntities.SLIME_WALL.get(),
                BeyondEntities.PRIMED_CHEST.get(),
                BeyondEntities.DRYAD.get(),
                BeyondEntities.KILLER_DRYAD.get(),
                BeyondEntities.BLUE_SLIME_DOLL.get(),
                BeyondEntities.GREEN_SLIME_DOLL.get(),
                BeyondEntities.GREEN_SLIME_DOLL_MINION.get(),
                BeyondEntities.RED_SLIME_DOLL.get(),
                BeyondEntities.YELLOW_SLIME_DOLL.get(),
                BeyondEntities.GOZUL.get(),
                BeyondEntities.MEZUL.get()
        );
        // Holds the slime-walkable list plus BOSS_BLACK_SPIDER and OGRE_LORD, sixteen entries in
        // all. Keep both blocks in step when adding a slime doll or chest entity.
        this.m_206424_(TensuraTags.EntityTypes.DROP_CRYSTAL).m_126584_(
                BeyondEntities.MINH_SLIME.get(),
                BeyondEntities.SILVER_MIMIC_CHEST.get(),
                BeyondEntities.GOLD_MIMIC_CHEST.get(),
                BeyondEntities.SLIME_WALL.get(),
                BeyondEntities.PRIMED_CHEST.get(),
                BeyondEntities.DRYAD.get(),
                BeyondEntities.KILLER_DRYAD.get(),
                BeyondEntities.BOSS_BLACK_SPIDER.get(),
                BeyondEntities.OGRE_LORD.get(),
                BeyondEntities.BLUE_SLIME_DOLL.get(),
                BeyondEntities.GREEN_SLIME_DOLL.get(),
                BeyondEntities.GREEN_SLIME_DOLL_MINION.get(),
                BeyondEntities.RED_SLIME_DOLL.get(),
                BeyondEntities.YELLOW_SLIME_DOLL.get(),
                BeyondEntities.GOZUL.get(),
                BeyondEntities.MEZUL.get()
        );

        // The six boss types here are exactly the ones tagged with BeyondTags.DUNGEON_BOSS further
        // down. They also head the NO_FEAR, NO_POSSESSION, NO_MIND_CONTROL and NO_CHARISMA lists,
        // so adding a boss to only one of these blocks makes the tags diverge.
        this.m_206424_(TensuraTags.EntityTypes.HERO_BOSS).m_126584_(
                BeyondEntities.BOSS_BLACK_SPIDER.get(),
                BeyondEntities.GOZUL.get(),
                BeyondEntities.MEZUL.get(),
                BeyondEntities.EVIL_CENTIPEDE_BOSS.get(),
                BeyondEntities.OGRE_LORD.get(),
                BeyondEntities.TEMPEST_SERPENT_BOSS.get()
        );
        // Thirteen entries: the six bosses, then DRYAD, KUROBE, both guild entities,
        // TRAINING_DUMMY, KAIJIN and MJOLLMILE. Unlike the next two blocks, this one leaves out
        // KILLER_DRYAD.
        this.m_206424_(TensuraTags.EntityTypes.NO_FEAR).m_126584_(
                BeyondEntities.BOSS_BLACK_SPIDER.get(),
                BeyondEntities.GOZUL.get(),
                BeyondEntities.MEZUL.get(),
                BeyondEntities.EVIL_CENTIPEDE_BOSS.get(),
                BeyondEntities.OGRE_LORD.get(),
                BeyondEntities.TEMPEST_SERPENT_BOSS.get(),
                BeyondEntities.DRYAD.get(),
                BeyondEntities.KUROBE.get(),
                BeyondEntities.GUILD_TESTER.get(),
                BeyondEntities.GUILD_LADY.get(),
                BeyondEntities.TRAINING_DUMMY.get(),
                BeyondEntities.KAIJIN.get(),
                BeyondEntities.MJOLLMILE.get()
        );
        // Fourteen entries, the NO_FEAR list plus KILLER_DRYAD. The membership is identical to the
        // NO_MIND_CONTROL block that follows.
        this.m_206424_(TensuraTags.EntityTypes.NO_POSSESSION).m_126584_(
                BeyondEntities.BOSS_BLACK_SPIDER.get(),
                BeyondEntities.GOZUL.get(),
                BeyondEntities.MEZUL.get(),
                BeyondEntities.EVIL_CENTIPEDE_BOSS.get(),
                BeyondEntities.OGRE_LORD.get(),
                BeyondEntities.TEMPEST_SERPENT_BOSS.get(),
                BeyondEntities.DRYAD.get(),
                BeyondEntities.KUROBE.get(),
                BeyondEntities.GUILD_TESTER.get(),
                BeyondEntities.GUILD_LADY.get(),
                BeyondEntities.TRAINING_DUMMY.get(),
                BeyondEntities.KILLER_DRYAD.get(),
                BeyondEntities.KAIJIN.get(),
                BeyondEntities.MJOLLMILE.get()
        );
        // Holds the same fourteen as NO_POSSESSION, so every entity here is in both tags. Editing
        // one list without the other breaks that pairing.
        this.m_206424_(TensuraTags.EntityTypes.NO_MIND_CONTROL).m_126584_(
                BeyondEntities.BOSS_BLACK_SPIDER.get(),
                BeyondEntities.GOZUL.get(),
                BeyondEntities.MEZUL.get(),
                BeyondEntities.EVIL_CENTIPEDE_BOSS.get(),
                BeyondEntities.OGRE_LORD.get(),
                BeyondEntities.TEMPEST_SERPENT_BOSS.get(),
                BeyondEntities.DRYAD.get(),
                BeyondEntities.KUROBE.get(),
                BeyondEntities.GUILD_TESTER.get(),
                BeyondEntities.GUILD_LADY.get(),
                BeyondEntities.TRAINING_DUMMY.get(),
                BeyondEntities.KILLER_DRYAD.get(),
                BeyondEntities.KAIJIN.get(),
                BeyondEntities.MJOLLMILE.get()

        );
        // Largest of the Tensura NO_ lists in this method. It holds the full NO_POSSESSION set
        // plus LIVING_ARMOR, PRIMED_CHEST, MILIM_SLIME_SCARLET, MAGE, BABY_DRAGON and both mimic
        // chests.
        this.m_206424_(TensuraTags.EntityTypes.NO_CHARISMA).m_126584_(
                BeyondEntities.BOSS_BLACK_SPIDER.get(),
                BeyondEntities.GOZUL.get(),
                BeyondEntities.MEZUL.get(),
                BeyondEntities.EVIL_CENTIPEDE_BOSS.get(),
                BeyondEntities.OGRE_LORD.get(),
                BeyondEntities.TEMPEST_SERPENT_BOSS.get(),
                BeyondEntities.DRYAD.get(),
                BeyondEntities.KUROBE.get(),
                BeyondEntities.GUILD_TESTER.get(),
                BeyondEntities.GUILD_LADY.get(),
                BeyondEntities.TRAINING_DUMMY.get(),
                BeyondEntities.LIVING_ARMOR.get(),
                BeyondEntities.PRIMED_CHEST.get(),
                BeyondEntities.KILLER_DRYAD.get(),
                BeyondEntities.LIVING_ARMOR.get(),
                BeyondEntities.MILIM_SLIME_SCARLET.get(),
                BeyondEntities.MAGE.get(),
                BeyondEntities.BABY_DRAGON.get(),
                BeyondEntities.SILVER_MIMIC_CHEST.get(),
                BeyondEntities.GOLD_MIMIC_CHEST.get(),
                BeyondEntities.KAIJIN.get(),
                BeyondEntities.MJOLLMILE.get()

        );
        // Covers the slime dolls, MINH_SLIME, SLIME_WALL, the chests, both dryads and
        // BOSS_BLACK_SPIDER. GOZUL, MEZUL and the other bosses are not in this tag.
        this.m_206424_(TensuraTags.EntityTypes.NO_BLOOD).m_126584_(
                BeyondEntities.BOSS_BLACK_SPIDER.get(),
                BeyondEntities.MINH_SLIME.get(),
                BeyondEntities.SILVER_MIMIC_CHEST.get(),
                BeyondEntities.GOLD_MIMIC_CHEST.get(),
                BeyondEntities.SLIME_WALL.get(),
                BeyondEntities.PRIMED_CHEST.get(),
                BeyondEntities.DRYAD.get(),
                BeyondEntities.KILLER_DRYAD.get(),
                BeyondEntities.SLIME_WALL.get(),
                BeyondEntities.BLUE_SLIME_DOLL.get(),
                BeyondEntities.GREEN_SLIME_DOLL.get(),
                BeyondEntities.GREEN_SLIME_DOLL_MINION.get(),
                BeyondEntities.RED_SLIME_DOLL.get(),
                BeyondEntities.YELLOW_SLIME_DOLL.get()
        );
        // BeyondTags.DUNGEON_BOSS is the mod's own tag key. Its members match HERO_BOSS one for
        // one.
        this.m_206424_(BeyondTags.DUNGEON_BOSS).m_126584_(
                BeyondEntities.BOSS_BLACK_SPIDER.get(),
                BeyondEntities.GOZUL.get(),
                BeyondEntities.MEZUL.get(),
                BeyondEntities.EVIL_CENTIPEDE_BOSS.get(),
                BeyondEntities.OGRE_LORD.get(),
                BeyondEntities.TEMPEST_SERPENT_BOSS.get()
        );
        // The only block that also tags entity types owned by the Tensura library, seventeen of
        // them, next to the eight mod entities that also appear in NO_ENERGY_DRAIN and
        // NO_SPIRITUAL_DAMAGE. Those library types must be registered before this runs, or their
        // .get() calls fail.
        this.m_206424_(BeyondTags.NOT_ELITE).m_126584_(
                BeyondEntities.DRYAD.get(),
                BeyondEntities.KUROBE.get(),
                BeyondEntities.GUILD_TESTER.get(),
                BeyondEntities.GUILD_LADY.get(),
                BeyondEntities.TRAINING_DUMMY.get(),
                BeyondEntities.KILLER_DRYAD.get(),
                BeyondEntities.KAIJIN.get(),
                TensuraEntityTypes.HINATA_SAKAGUCHI.get(),
                TensuraEntityTypes.MARK_LAUREN.get(),
                TensuraEntityTypes.FOLGEN.get(),
                TensuraEntityTypes.SHOGO_TAGUCHI.get(),
                TensuraEntityTypes.SHIN_RYUSEI.get(),
                TensuraEntityTypes.SHINJI_TANIMURA.get(),
                TensuraEntityTypes.MAI_FURUKI.get(),
                TensuraEntityTypes.KIRARA_MIZUTANI.get(),
                TensuraEntityTypes.KYOYA_TACHIBANA.get(),
                TensuraEntityTypes.FALMUTH_KNIGHT.get(),
                TensuraEntityTypes.SHIZU.get(),
                TensuraEntityTypes.CHARYBDIS.get(),
                TensuraEntityTypes.CHARYBDIS_CORE.get(),
                TensuraEntityTypes.DRAGON_PEACOCK.get(),
                TensuraEntityTypes.ONE_EYED_OWL.get(),
                TensuraEntityTypes.BULLDEER.get(),
                TensuraEntityTypes.SLIME.get(),
                BeyondEntities.MJOLLMILE.get()
        );
        // Holds the same eight mod entities as NO_SPIRITUAL_DAMAGE below and as the mod-owned part
        // of NOT_ELITE.
        this.m_206424_(TensuraTags.EntityTypes.NO_ENERGY_DRAIN).m_126584_(
                BeyondEntities.DRYAD.get(),
                BeyondEntities.KUROBE.get(),
                BeyondEntities.GUILD_TESTER.get(),
                BeyondEntities.GUILD_LADY.get(),
                BeyondEntities.TRAINING_DUMMY.get(),
                BeyondEntities.KILLER_DRYAD.get(),
                BeyondEntities.KAIJIN.get(),
                BeyondEntities.MJOLLMILE.get()
        );
        // Last tag block. Its list matches NO_ENERGY_DRAIN entry for entry, so an entity added to
        // one of the two tags is normally added to both.
        this.m_206424_(TensuraTags.EntityTypes.NO_SPIRITUAL_DAMAGE).m_126584_(
                BeyondEntities.DRYAD.get(),
                BeyondEntities.KUROBE.get(),
                BeyondEntities.GUILD_TESTER.get(),
                BeyondEntities.GUILD_LADY.get(),
                BeyondEntities.TRAINING_DUMMY.get(),
                BeyondEntities.KILLER_DRYAD.get(),
                BeyondEntities.KAIJIN.get(),
                BeyondEntities.MJOLLMILE.get()
        );
    }
}
