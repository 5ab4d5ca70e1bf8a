/*
 * Exercises the mod's dungeon mobs in the shared test server through the MobFights helpers. Each
 * test spawns mobs next to fresh players, ticks the server and checks what the mobs have done. The
 * slime doll test drives four doll types through one loop, each with its attack goal's class name
 * and a success predicate. Other tests summon dominators and elites with console commands, some of
 * them in the dungeon level, where elite status applies.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import static io.github.Talvovo.trbeyond.entity.custom.MobFights.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.entity.SlimeEntity;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.entity.custom.slime.GreenSlimeDollEntity;
import io.github.Talvovo.trbeyond.entity.custom.slime.SlimeDollEntity;
import io.github.Talvovo.trbeyond.entity.misc.MimicChestEntity;
import io.github.Talvovo.trbeyond.entity.misc.PrimedDungeonChestEntity;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Slime dolls, dungeon dominators (L6/L7 procedures), elites, Momiji and the trap and room mobs. */
class DungeonMobTest {

    /**
     * Pairs a doll type with the simple class name of its attack goal and a predicate telling
     * whether that doll's attack has shown on the player.
     */
    record Doll(EntityType<? extends SlimeDollEntity> type, String goal, Predicate<ServerPlayer> done) {
    }

    @Test
    void slimeDollsFightEachInTheirOwnWay() {
        // A one-element array, so the lambda sees the value recorded for each new player; a plain
        // local could not be reassigned inside the loop.
        float[] full = {0};
        Predicate<ServerPlayer> hurt = p -> p.m_21223_() < full[0];
        for (Doll d : List.of(new Doll(BeyondEntities.BLUE_SLIME_DOLL.get(), "BlueSlimeDollAttackGoal", hurt),
                new Doll(BeyondEntities.RED_SLIME_DOLL.get(), "RedSlimeDollAttackGoal", hurt),
                new Doll(BeyondEntities.YELLOW_SLIME_DOLL.get(), "YellowSlimeDollAttackGoal", p -> p.m_20202_() instanceof SlimeDollEntity),
                new Doll(BeyondEntities.GREEN_SLIME_DOLL.get(), "GreenSlimeDollAttackGoal",
                        p -> level.m_45976_(GreenSlimeDollEntity.class, p.m_20191_().m_82400_(60)).stream().filter(m -> m.m_6095_() == BeyondEntities.GREEN_SLIME_DOLL_MINION.get()).count() == 5))) {
            ServerPlayer p = sturdyPlayer();
            full[0] = p.m_21223_();
            SlimeDollEntity doll = spawn(d.type(), p);
            // Checked straight after the spawn, before any tick runs.
            assertEquals(1, doll.getMiscAnimation(), "spawn animation first");
            Goal goal = goal(doll, d.goal());
            doll.m_6710_(p);
            // The goal must refuse to start during the spawn animation, even with a target already
            // set.
            assertFalse(goal.m_8036_(), "no attack during the spawn animation");
            // 35 ticks let the spawn animation pass; after that, up to 300 single ticks are
            // allowed for the doll's predicate to hold.
            TestServer.tick(35);
            int t = 0;
            for (; t < 300 && !d.done().test(p); t++) TestServer.tick(1);
            // t reaches 300 only if the predicate never held.
            assertTrue(t < 300, d.type().m_20675_() + " attacked");
        }
        // a hit on a doll wears the attacker's gear
        ServerPlayer p = player();
        ItemStack sword = new ItemStack(Items.f_42430_);
        p.m_21008_(InteractionHand.MAIN_HAND, sword);
        SlimeDollEntity doll = spawn(BeyondEntities.RED_SLIME_DOLL.get(), p);
        assertTrue(doll.m_6469_(DamageSource.m_19344_(p), 1.0F));
        // A fresh sword is expected at 5 after this one hit.
        assertEquals(5, sword.m_41773_());
    }

    @Test
    void dungeonDominatorsAttackThroughTheirProceduresAndTheBabyDragonBreathesFire() {
        // One ordinary player hosts the spawns; fightsWithItsProcedure then moves each dominator
        // next to a sturdy player of its own.
        ServerPlayer host = player();
        for (EntityType<? extends Mob> type : List.of(BeyondEntities.LIVING_ARMOR.get(), BeyondEntities.MAGE.get(),
                BeyondEntities.SKULL_NIGHT.get(), BeyondEntities.MILIM_SLIME_SCARLET.get())) {
            Mob mob = spawn(type, host);
            fightsWithItsProcedure(mob);
            mob.m_146870_();
        }
        ServerPlayer p = sturdyPlayer();
        BabyDragonEntity dragon = spawn(BeyondEntities.BABY_DRAGON.get(), p);
        dragon.m_6710_(p); // its ranged goal breathes once its 300 ticks are up
        // Waits up to 400 ticks, beyond the 300 noted above, for a FireBreathEntity near the
        // dragon.
        for (int t = 0; t < 400 && level.m_45976_(FireBreathEntity.class, dragon.m_20191_().m_82400_(4)).isEmpty(); t++) TestServer.tick(1);
        assertFalse(level.m_45976_(FireBreathEntity.class, dragon.m_20191_().m_82400_(4)).isEmpty(), "the first breath is out");
        // After that, at most 10 more ticks are allowed for the breath to reach the player.
        for (int t = 0; t < 10 && !p.m_6060_(); t++) TestServer.tick(1);
        assertTrue(p.m_6060_(), "the breath sets the target on fire");
        // 1.0E7 is the sturdy player's full value, so any loss shows here.
        assertTrue(p.m_21223_() < 1.0E7F);
    }

    @Test
    void summonedDominatorsGetTheirResistancesDrinkFourPotionsAndBecomeElitesInTheDungeon() {
        // The console command returns 1 on success. This mage is summoned outside the dungeon
        // level.
        assertEquals(1, Main.runConsoleLine(server, "dungeon summonelite trbeyond:mage"));
        MageEntity mage = level.allEntities().stream().filter(e -> e instanceof MageEntity).map(e -> (MageEntity) e).findFirst().orElseThrow();
        assertTrue(SkillUtils.hasSkill(mage, ResistanceSkills.PHYSICAL_ATTACK_NULLIFICATION.get()));
        assertTrue(SkillUtils.hasSkill(mage, ResistanceSkills.MAGIC_RESISTANCE.get()));
        // Five rounds, each setting the mage to 10 and ticking once. The first four rounds expect
        // a potion to add 33% of m_21233_: with 100 there, 10 + 33 = 43. The fifth round expects
        // 10 again, because only four potions are drunk.
        for (int i = 1; i <= 5; i++) {
            mage.m_21153_(10.0F);
            TestServer.tick(1);
            assertEquals(i <= 4 ? 10.0F + mage.m_21233_() * 0.33F : 10.0F, mage.m_21223_(), 0.5F, "potion " + i);
        }

        ServerLevel dungeon = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
        ServerPlayer admin = server.joinPlayer("DungeonAdmin", 2);
        // The admin, joined with level 2, is moved into the dungeon level first, so the summon run
        // under its name lands there and elite status applies.
        admin.m_8999_(dungeon, 0.5, 60, 0.5, 0, 0);
        assertEquals(1, Main.runConsoleLine(server, "@DungeonAdmin dungeon summonelite trbeyond:skull_night"));
        LivingEntity skull = (LivingEntity) dungeon.allEntities().stream().filter(e -> e instanceof SkullNightEntity).findFirst().orElseThrow();
        assertTrue(EliteMobCapability.getFrom(skull).orElseThrow().isElite());
        // Inside the dungeon the skull gets physical attack resistance, where the mage outside got
        // nullification.
        assertTrue(SkillUtils.hasSkill(skull, ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get()));
    }

    @Test
    void eliteMezulTakesEpAndSkillsFromItsDataEntryWhileANotEliteSlimeStaysPlain() {
        ServerLevel dungeon = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
        ServerPlayer admin = server.joinPlayer("EliteAdmin", 2);
        // A separate spot from the DungeonAdmin test's 0.5, in the same dungeon level.
        admin.m_8999_(dungeon, 200.5, 60, 0.5, 0, 0);
        assertEquals(1, Main.runConsoleLine(server, "@EliteAdmin dungeon summonelite trbeyond:mezul"));
        // A tensura slime summoned the same way serves as the counter-case.
        assertEquals(1, Main.runConsoleLine(server, "@EliteAdmin dungeon summonelite tensura:slime"));
        LivingEntity mezul = (LivingEntity) dungeon.allEntities().stream().filter(e -> e instanceof MezulEntity).findFirst().orElseThrow();
        assertEquals(1_300_000, TensuraEPCapability.getEP(mezul), "the entry's 130,000, scaled by 10");
        assertTrue(SkillUtils.hasSkill(mezul, ExtraSkills.ULTRASPEED_REGENERATION.get()));
        assertTrue(SkillUtils.hasSkill(mezul, ExtraSkills.MAGIC_JAMMING.get()));
        // Even though the same elite command summoned it in the dungeon, the slime must not be
        // elite.
        LivingEntity slime = (LivingEntity) dungeon.allEntities().stream().filter(e -> e instanceof SlimeEntity).findFirst().orElseThrow();
        assertFalse(EliteMobCapability.getFrom(slime).orElseThrow().isElite());
    }

    @Test
    void momijiLeavesAPlayerAloneUntilHitThenHitsBack() {
        ServerPlayer p = sturdyPlayer();
        MomijiEntity momiji = spawn(BeyondEntities.MOMIJI.get(), p);
        // 40 ticks next to an unprovoked Momiji must leave the player with no recorded attacker.
        TestServer.tick(40);
        assertNull(p.m_21188_(), "left alone");
        assertTrue(momiji.m_6469_(DamageSource.m_19344_(p), 1.0F));
        // Waits up to 200 ticks for the player's recorded attacker to become Momiji.
        for (int t = 0; t < 200 && p.m_21188_() == null; t++) TestServer.tick(1);
        assertSame(momiji, p.m_21188_(), "Momiji hit back");
    }

    @Test
    void trapAndRoomMobsDoWhatTheirClassesSay() {
        // slime wall: a player against it is pulled in, corroded and slowed
        ServerPlayer p = sturdyPlayer();
        // Created and added by hand half a block off, so it is against the player; spawn() would
        // put it two blocks away.
        SlimeWallEntity wall = BeyondEntities.SLIME_WALL.get().m_20615_(level);
        wall.m_6034_(p.m_20185_() + 0.5, p.m_20186_(), p.m_20189_());
        level.m_7967_(wall);
        wall.m_6710_(p);
        // Two ticks must be enough for the capture, the corrosion and the slowing effect.
        TestServer.tick(2);
        assertSame(wall, p.m_20202_(), "trapped inside");
        assertTrue(p.m_21223_() < 1.0E7F, "corroded");
        assertTrue(p.m_21023_(MobEffects.f_19597_));

        // mimic: opening one sets it and its neighbours on the player
        ServerPlayer q = player();
        MimicChestEntity mimic = spawn(BeyondEntities.SILVER_MIMIC_CHEST.get(), q);
        // Spawned two blocks from the first mimic rather than from the player, so it is the
        // neighbour the interaction must wake.
        MimicChestEntity neighbour = spawn(BeyondEntities.GOLD_MIMIC_CHEST.get(), mimic);
        // Only the first mimic is opened; the neighbour must get the same target through that
        // mimic's code.
        mimic.m_6096_(q, InteractionHand.MAIN_HAND);
        assertSame(q, mimic.m_5448_());
        assertSame(q, neighbour.m_5448_());

        // primed chest (as a TNT chest makes it): hops about and blows up on its 50th tick
        ServerPlayer r = player();
        // Placed one block off through its own constructor and then added. The 49-then-1 tick
        // split pins the explosion to exactly the 50th tick.
        PrimedDungeonChestEntity primed = new PrimedDungeonChestEntity(level, r.m_20185_() + 1, r.m_20186_(), r.m_20189_());
        level.m_7967_(primed);
        TestServer.tick(49);
        assertFalse(primed.m_213877_());
        TestServer.tick(1);
        assertTrue(primed.m_213877_());

        // minh slime: a player's kill drops gold coins; once spooked it vanishes after 200 ticks
        ServerPlayer s = player();
        MinhSlimeEntity minh = spawn(BeyondEntities.MINH_SLIME.get(), s);
        // kill hits with a damage source from s, so this counts as a player's kill.
        kill(minh, s);
        // Looks for GOLD_COIN among the item entities right around the body.
        assertTrue(level.m_45976_(ItemEntity.class, minh.m_20191_().m_82400_(1)).stream().anyMatch(e -> e.m_32055_().m_150930_(TensuraMaterialItems.GOLD_COIN.get())));
        MinhSlimeEntity shy = spawn(BeyondEntities.MINH_SLIME.get(), s);
        shy.setSpookedByPlayer(true);
        // The 199-then-1 tick split pins the vanishing to the 200th tick after the spook.
        TestServer.tick(199);
        assertFalse(shy.m_213877_());
        TestServer.tick(1);
        assertTrue(shy.m_213877_());

        // training dummy: takes the hit, plays its animation, never moves; killer dryad: eliminates, and leaves without an owner
        TrainingDummyEntity dummy = spawn(BeyondEntities.TRAINING_DUMMY.get(), s);
        double x = dummy.m_20185_();
        assertTrue(dummy.m_6469_(DamageSource.m_19344_(s), 2.0F));
        dummy.m_147240_(5.0, 1.0, 0.0);
        // Set to 30 straight after the hit, before any tick.
        assertEquals(30, dummy.animationTicks);
        TestServer.tick(1);
        // Compared with x taken before both the hit and the push.
        assertEquals(x, dummy.m_20185_());
        KillerDryadEntity dryad = spawn(BeyondEntities.KILLER_DRYAD.get(), s);
        assertTrue(dryad.m_6673_(DamageSource.m_19344_(s)), "untouchable");
        ServerPlayer victim = player();
        // A single direct attack from the dryad is expected to eliminate the victim at once.
        dryad.m_7327_(victim);
        assertTrue(victim.m_21224_(), "eliminated");
        // 40 ticks later the dryad, which has no owner, must be gone.
        TestServer.tick(40);
        assertTrue(dryad.m_213877_());

        // shrine: in "Protect the Shrine" it pulls the challenge mobs onto itself
        ShrineEntity shrine = spawn(BeyondEntities.BRONZE_SHRINE.get(), s);
        Mob raider = spawn(BeyondEntities.KING_CRAWLER.get(), shrine);
        // Both tags are string entries in persistent data with the same challenge name; the raider
        // first targets s.
        raider.getPersistentData().m_128359_("challengeMob", "Protect the Shrine");
        raider.m_6710_(s);
        s.m_6034_(s.m_20185_(), 100, 5000); // out of the raider's sight, so only the shrine pulls it
        // The shrine is tagged last, and one tick later it must be the raider's target.
        shrine.getPersistentData().m_128359_("challenge", "Protect the Shrine");
        TestServer.tick(1);
        assertSame(shrine, raider.m_5448_());

        // the grave lizard has no attributes put, yet spawns as its class allows
        GraveLizard lizard = spawn(BeyondEntities.GRAVE_LIZARD.get(), s);
        assertTrue(lizard.m_6084_());
    }
}
