/*
 * Tests what the weapons do on use, on hit, while held and on receiving packets, acting on the
 * server player from ClientTestSide. In @BeforeAll that player is put in creative mode. Before
 * each test the inventory is reset and every other entity in the 30-block box that count also
 * reads is passed to m_146870_, so counts start from zero. hold puts a new stack in the main hand
 * and returns the stack read back from that hand; later tag and cooldown checks use the returned
 * stack. target spawns a hound dog dz blocks away along z; the tests treat positive dz as in front
 * of the player. Timings are asserted tick by tick through ClientTestSide.tick.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.event.SkillDamageEvent;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;
import com.github.manasmods.tensura.entity.HoundDogEntity;
import com.github.manasmods.tensura.entity.magic.projectile.AuraSlashProjectile;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.battlewill.ProjectileArts;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.Talvovo.trbeyond.registry.effects.BeyondEffects;
import io.github.Talvovo.trbeyond.client.ClientTestSide;
import io.github.Talvovo.trbeyond.entity.projectile.ChaosEaterProjectile;
import io.github.Talvovo.trbeyond.entity.projectile.ThrownMinosBardicheProjectile;
import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.ChaosEaterPacket;
import io.github.Talvovo.trbeyond.network.OgreSwordCannonPacket;
import io.github.Talvovo.trbeyond.network.RequestTeleportPacket;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import com.github.manasmods.tensura.event.SpiritualHurtEvent;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WeaponAbilitiesTest {
    private static ServerPlayer player;

    @BeforeAll
    static void start() { // the client side, which sends the weapons' packets
        ClientTestSide.start(false);
        player = ClientTestSide.player;
        player.m_143403_(GameType.CREATIVE);
        player.m_6853_(true);
        player.m_146922_(0);
    }

    @BeforeEach
    void clear() {
        player.m_150109_().m_6211_();
        // This is the same box count measures, so leftovers from an earlier test cannot raise a
        // count.
        player.f_19853_.m_6443_(Entity.class, player.m_20191_().m_82400_(30), e -> e != player).forEach(Entity::m_146870_);
    }

    private static ItemStack hold(Item item) {
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
        return player.m_21205_();
    }

    private static void use() {
        player.m_21205_().m_41682_(player.f_19853_, player, InteractionHand.MAIN_HAND);
    }

    private static HoundDogEntity target(double dz) {
        HoundDogEntity dog = TensuraEntityTypes.HOUND_DOG.get().m_20615_(player.f_19853_);
        dog.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_() + dz);
        player.f_19853_.m_7967_(dog);
        return dog;
    }

    /**
     * Counts every entity of the type in the 30-block box; the player itself is counted only when
     * the type matches it.
     */
    private static <T extends Entity> int count(Class<T> type) {
        return player.f_19853_.m_6443_(type, player.m_20191_().m_82400_(30), e -> true).size();
    }

    @Test
    void vortexSpearSwingSendsOneVortexThatCrashesOnTargetsInFront() {
        LocalPlayer local = ClientTestSide.local;
        local.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(BeyondToolItems.VORTEX_SPEAR_UNIQUE.get()));
        local.m_6853_(true);
        // The client copy gets magicules and the spear, because the client half of the click runs
        // first and checks that copy.
        TensuraPlayerCapability.getFrom(local).ifPresent(cap -> cap.setMagicule(15000));
        hold(BeyondToolItems.VORTEX_SPEAR_UNIQUE.get());
        HoundDogEntity ahead = target(5), behind = target(-5);
        // The target's maximum health and health are raised to 1000 so a single vortex hit and a
        // double hit give different outcomes.
        ahead.m_21051_(Attributes.f_22276_).m_22100_(1000);
        ahead.m_21153_(1000);
        local.m_21205_().m_41682_(local.f_19853_, local, InteractionHand.MAIN_HAND); // the click on the client, then on the server
        use();
        assertTrue(player.m_36335_().m_41519_(BeyondToolItems.VORTEX_SPEAR_UNIQUE.get()));
        // 48 ticks with no damage places the first hit on tick 49, which is checked next.
        ClientTestSide.tick(48);
        assertEquals(1000, ahead.m_21223_());
        ClientTestSide.tick(1); // one vortex's first hit (550) leaves it alive, two would kill it
        assertTrue(ahead.m_6084_() && ahead.m_21223_() < 1000, "health " + ahead.m_21223_());
        // The dog at dz −5 is untouched, so the vortex only travels forward.
        assertEquals(behind.m_21233_(), behind.m_21223_());
    }

    @Test
    void gorikimaruCannonFiresAnAuraSlashAtTick45AndResetsAt70() {
        ItemStack sword = hold(BeyondToolItems.GORIKIMARU_UNIQUE.get());
        SkillAPI.getSkillsFrom(player).learnSkill(ProjectileArts.OGRE_SWORD_CANNON.get());
        // The test sets the sword's "int" tag to 1 before sending the packet and expects it back
        // at 0 by tick 70: 44 + 1 + 25.
        sword.m_41784_().m_128405_("int", 1);
        OgreSwordCannonPacket.sendToServer();
        // 44 ticks with no slash, then one on the 45th, pins the firing tick exactly.
        ClientTestSide.tick(44);
        assertEquals(0, count(AuraSlashProjectile.class));
        ClientTestSide.tick(1);
        assertEquals(1, count(AuraSlashProjectile.class));
        ClientTestSide.tick(25);
        assertEquals(0, sword.m_41783_().m_128451_("int"));
    }

    @Test
    void keyframePacketsSpawnChaosEaterOnlyForAUsedCleaverAndMoveOnlyAGurenHolder() {
        hold(BeyondToolItems.GUREN_UNIQUE.get());
        BeyondNetwork.toServer(new ChaosEaterPacket());
        // Holding the Guren, the packet spawns nothing.
        assertEquals(0, count(ChaosEaterProjectile.class), "not a meat cleaver");
        Item cleaver = hold(BeyondToolItems.MEAT_CLEAVER_UNIQUE.get()).m_41720_();
        player.m_36335_().m_41524_(cleaver, 0); // no cooldown left from another test's use
        BeyondNetwork.toServer(new ChaosEaterPacket());
        assertEquals(0, count(ChaosEaterProjectile.class), "the cleaver was not used");
        // With a 300-tick cooldown on the cleaver, the same packet spawns exactly one projectile;
        // with a zero cooldown it spawned none.
        player.m_36335_().m_41524_(cleaver, 300);
        BeyondNetwork.toServer(new ChaosEaterPacket());
        assertEquals(1, count(ChaosEaterProjectile.class));
        hold(BeyondToolItems.GUREN_UNIQUE.get());
        double z = player.m_20189_();
        BeyondNetwork.toServer(new RequestTeleportPacket());
        assertNotEquals(z, player.m_20189_());
        hold(BeyondToolItems.HAKURO_UNIQUE.get());
        z = player.m_20189_();
        BeyondNetwork.toServer(new RequestTeleportPacket());
        // The Hakuro holder stays put, so the teleport request depends on holding the Guren.
        assertEquals(z, player.m_20189_());
    }

    @Test
    void daggersStackTheirEffectOnHitsOutsideTheirCooldown() {
        HoundDogEntity dog = target(2);
        // The first wait places the first hit outside any earlier dagger cooldown.
        ClientTestSide.tick(100);
        ItemStack dagger = hold(BeyondToolItems.SPIDER_DAGGER_UNIQUE.get());
        dagger.m_41640_(dog, player);
        dagger.m_41640_(dog, player);
        // Two back-to-back hits leave the amplifier at 0, so the second hit fell inside the
        // cooldown and did not stack.
        assertEquals(0, dog.m_21124_(TensuraMobEffects.FATAL_POISON.get()).m_19564_());
        ClientTestSide.tick(100);
        dagger.m_41640_(dog, player);
        // After 100 ticks a third hit raises the amplifier to 1.
        assertEquals(1, dog.m_21124_(TensuraMobEffects.FATAL_POISON.get()).m_19564_());
        hold(BeyondToolItems.CENTIPEDE_DAGGER_UNIQUE.get());
        HoundDogEntity other = target(3);
        // This goes through the player's attack rather than a direct hurtEnemy call, to show the
        // attack path reaches the held dagger.
        player.m_5706_(other);
        assertNotNull(other.m_21124_(TensuraMobEffects.PARALYSIS.get()), "the attack runs the held dagger's hurtEnemy");
    }

    @Test
    void ninjatosInBothHandsRaiseAttackSpeedAndCritChance() {
        // Modifiers are looked up by this UUID, so it must equal the one the weapon code uses, or
        // the lookups return null.
        java.util.UUID bonus = java.util.UUID.fromString("abed3f8e-3189-4fc6-b696-c41038247343");
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(BeyondToolItems.NINJATO_UNIQUE.get()));
        hold(BeyondToolItems.NINJATO_UNIQUE.get());
        // Both hands hold a ninjato: attack speed gets +2.0 and crit chance +40.0 under the same
        // UUID.
        assertEquals(2.0, player.m_21051_(Attributes.f_22283_).m_22111_(bonus).m_22218_());
        assertEquals(40.0, player.m_21051_(ManasCoreAttributes.CRIT_CHANCE.get()).m_22111_(bonus).m_22218_());
        hold(net.minecraft.world.item.Items.f_41852_);
        // Once the main hand holds a different item, the modifier is gone entirely, not set to
        // zero.
        assertNull(player.m_21051_(Attributes.f_22283_).m_22111_(bonus));
    }

    @Test
    void ogreAxesBoostOgreFlameDamageButTheGodGradeDoesNot() {
        HoundDogEntity dog = target(2);
        TensuraDamageSource flame = new TensuraDamageSource("tensura.ogre_flame", player, player)
                .setSkill(new ManasSkillInstance(ProjectileArts.OGRE_FLAME.get()));
        hold(BeyondToolItems.OGRE_AXE_RARE.get());
        SkillDamageEvent.PreCalculation event = new SkillDamageEvent.PreCalculation(dog, flame, 10);
        MinecraftForge.EVENT_BUS.post(event);
        // The rare axe turns 10 into 12. The 1e-4 tolerance allows for float rounding.
        assertEquals(12, event.getAmount(), 1e-4);
        hold(BeyondToolItems.OGRE_AXE_GOD.get());
        event = new SkillDamageEvent.PreCalculation(dog, flame, 10);
        MinecraftForge.EVENT_BUS.post(event);
        // A fresh event is built for the god grade, because the first event's amount was already
        // changed to 12.
        assertEquals(10, event.getAmount(), 1e-4);
    }

    @Test
    void equippedWeaponsEngraveThemselvesAndARaisedGodScaleShieldStopsSpiritualDamage() {
        ItemStack claw = hold(BeyondToolItems.DIABLO_CLAW_GOD.get());
        assertEquals(1, claw.getEnchantmentLevel(TensuraEnchantments.TSUKUMOGAMI.get()));
        assertEquals(1, claw.getEnchantmentLevel(BeyondEnchantments.DARKNESS_INFUSION.get()));
        // The legend-grade claw does not gain Darkness Infusion, so that engraving is kept for the
        // god grade.
        assertEquals(0, hold(BeyondToolItems.DIABLO_CLAW_LEGEND.get()).getEnchantmentLevel(BeyondEnchantments.DARKNESS_INFUSION.get()));

        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(BeyondToolItems.SCALE_SHIELD_GOD.get()));
        ItemStack shield = player.m_21206_();
        assertEquals(1, shield.getEnchantmentLevel(TensuraEnchantments.MAGIC_INTERFERENCE.get()));
        // The same event object is posted twice. Its amount stays 10 after the first post, so the
        // second post starts from the same value.
        SpiritualHurtEvent hit = new SpiritualHurtEvent(player, null, 10);
        MinecraftForge.EVENT_BUS.post(hit);
        assertEquals(10, hit.getAmount());
        shield.m_41682_(player.f_19853_, player, InteractionHand.OFF_HAND);
        // Five ticks after the shield is raised, the next post reduces the damage to 0.
        ClientTestSide.tick(5);
        MinecraftForge.EVENT_BUS.post(hit);
        assertEquals(0, hit.getAmount());
        assertEquals(1, shield.m_41773_());
        // Using is stopped and the off hand emptied so the raised shield does not affect later
        // tests.
        player.m_5810_();
        player.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
    }

    @Test
    void minosBardicheIsThrownOnReleaseAfterTenTicks() {
        ItemStack bardiche = hold(BeyondToolItems.MINOS_BARDICHE_UNIQUE.get());
        use();
        ClientTestSide.tick(5);
        // Released after only 5 ticks: no bardiche is thrown.
        player.m_21253_();
        assertEquals(0, count(ThrownMinosBardicheProjectile.class));
        use();
        ClientTestSide.tick(10);
        // Released after 10 ticks: exactly one is thrown.
        player.m_21253_();
        assertEquals(1, count(ThrownMinosBardicheProjectile.class));
    }

    @Test
    void minosTridentSweepsTheTargetsInFrontForSeventyTicksAfterRelease() {
        ItemStack trident = hold(BeyondToolItems.MINOS_TRIDENT_UNIQUE.get());
        HoundDogEntity dog = target(2);
        use();
        ClientTestSide.tick(10);
        player.m_21253_();
        // Releasing after 10 ticks of use writes 70 to "attackTicks".
        assertEquals(70, trident.m_41784_().m_128451_("attackTicks"));
        ClientTestSide.tick(7);
        assertTrue(dog.m_21223_() < dog.m_21233_());
        ClientTestSide.tick(63);
        // 7 + 63 = 70 ticks bring the counter back to 0, so it drops by one each tick.
        assertEquals(0, trident.m_41784_().m_128451_("attackTicks"));
    }

    @Test
    void useAbilitiesShibkoboRangeMeatCleaverSkillGateAndHakuroSlash() {
        ItemStack shibkobo = hold(BeyondToolItems.SHIBKOBO_UNIQUE.get());
        use();
        use();
        // Two uses leave "attack_range" at 0; only the third sets it to 1.
        assertEquals(0, shibkobo.m_41784_().m_128457_("attack_range"));
        use();
        assertEquals(1, shibkobo.m_41784_().m_128457_("attack_range"));

        hold(BeyondToolItems.MEAT_CLEAVER_UNIQUE.get());
        use();
        // Without the Gourmet skill, using the cleaver does not start using it.
        assertFalse(player.m_6117_());
        SkillAPI.getSkillsFrom(player).learnSkill(UniqueSkills.GOURMET.get());
        use();
        assertTrue(player.m_6117_());
        // With Gourmet the use starts and puts the cleaver on cooldown, which the chaos eater
        // packet later checks for.
        assertTrue(player.m_36335_().m_41519_(BeyondToolItems.MEAT_CLEAVER_UNIQUE.get()));
        player.m_5810_();

        HoundDogEntity dog = target(3);
        hold(BeyondToolItems.HAKURO_UNIQUE.get());
        use();
        // Using the Hakuro first grants DODGE to the player.
        assertTrue(player.m_21023_(BeyondEffects.DODGE.get()));
        ClientTestSide.tick(30);
        assertTrue(dog.m_21223_() < dog.m_21233_());
        // The dog 3 blocks ahead is hurt within 30 ticks and is given NO_DODGE.
        assertTrue(dog.m_21023_(BeyondEffects.NO_DODGE.get()));
    }

    @Test
    void aFreshShibkoboWithoutTagDataCanBeHeldInTheOffHandAndUsed() {
        // A new stack with no tag data goes into the off hand, so the off-hand use path must cope
        // with a missing tag.
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(BeyondToolItems.SHIBKOBO_UNIQUE.get()));
        ItemStack shibkobo = player.m_21206_();
        assertTrue(shibkobo.m_150930_(BeyondToolItems.SHIBKOBO_UNIQUE.get()));
        shibkobo.m_41682_(player.f_19853_, player, InteractionHand.OFF_HAND);
        // The off-hand use writes "delay" = 1 to the stack.
        assertEquals(1, shibkobo.m_41783_().m_128457_("delay"));
        player.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
    }
}
