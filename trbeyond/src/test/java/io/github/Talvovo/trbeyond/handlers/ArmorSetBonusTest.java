/*
 * Exercises armor set bonuses and engraved infusions on a running test server through one player
 * shared by all tests. The player joins once before any test, and before each test every equipment
 * slot is emptied, so a test starts bare but keeps health, effects and invulnerability ticks from
 * earlier tests. wear equips a new stack with each given enchantment engraved at level 1 and
 * returns what the slot then holds. Results are read from attribute modifiers, from whether an
 * effect is accepted, and from listeners on the global Forge bus; these listeners stay registered
 * for the rest of the run.
 */
package io.github.Talvovo.trbeyond.handlers;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.registry.items.TensuraArmorItems;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.items.armor.OgreArmorItem;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.registry.items.BeyondArmorItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ArmorSetBonusTest {
    private static ServerPlayer player;

    @BeforeAll
    static void start() {
        player = TestServer.get().joinPlayer("Dev", 0);
    }

    @BeforeEach
    void undress() {
        // Covers every slot, hands included, so a set check never sees a piece left over from
        // another test.
        for (EquipmentSlot slot : EquipmentSlot.values()) player.m_8061_(slot, ItemStack.f_41583_);
    }

    private static ItemStack wear(EquipmentSlot slot, Item item, Enchantment... infusions) {
        ItemStack stack = new ItemStack(item);
        for (Enchantment infusion : infusions) EngravingEnchantment.engrave(stack, infusion, 1);
        player.m_8061_(slot, stack);
        // Reads the stack back from the slot, so later tag writes and checks act on the stack that
        // is equipped.
        return player.m_6844_(slot);
    }

    @Test
    void ogreSetWithTheAxeBoostsAttackAndEngravesMagicInterference() {
        wear(EquipmentSlot.CHEST, BeyondArmorItems.OGRE_CHESTPLATE_RARE.get());
        wear(EquipmentSlot.LEGS, BeyondArmorItems.OGRE_LEGGINGS_RARE.get());
        ItemStack boots = wear(EquipmentSlot.FEET, BeyondArmorItems.OGRE_BOOTS_RARE.get());
        // The three Ogre pieces alone engrave Magic Interference at level 1 on the boots; the axe
        // is not needed for this.
        assertEquals(1, boots.getEnchantmentLevel(TensuraEnchantments.MAGIC_INTERFERENCE.get()));
        // Without the axe the set adds no modifier under this UUID.
        assertNull(player.m_21051_(Attributes.f_22281_).m_22111_(OgreArmorItem.ATTACK_UUID));
        wear(EquipmentSlot.MAINHAND, BeyondToolItems.OGRE_AXE_RARE.get());
        // Holding the axe with the full set adds the modifier with an amount of 15.
        assertEquals(15, player.m_21051_(Attributes.f_22281_).m_22111_(OgreArmorItem.ATTACK_UUID).m_22218_());
        // Taking off one piece breaks the set, and the modifier must be removed again.
        player.m_8061_(EquipmentSlot.LEGS, ItemStack.f_41583_);
        assertNull(player.m_21051_(Attributes.f_22281_).m_22111_(OgreArmorItem.ATTACK_UUID));
    }

    @Test
    void infusionsGiveAttributesAndSetBonuses() {
        Item helmet = TensuraArmorItems.ADAMANTITE_HELMET.get(), boots = TensuraArmorItems.ADAMANTITE_BOOTS.get();
        wear(EquipmentSlot.HEAD, helmet, BeyondEnchantments.EARTH_INFUSION.get());
        wear(EquipmentSlot.FEET, boots, BeyondEnchantments.EARTH_INFUSION.get(), BeyondEnchantments.SPATIAL_INFUSION.get(), BeyondEnchantments.BATTLE_INFUSION.get());
        // With earth on the helmet and earth, spatial and battle on the boots, the attribute
        // totals 0.5, checked to within 1e-6.
        assertEquals(0.5, player.m_21133_(Attributes.f_22278_), 1e-6);

        // Severance Blade is refused while Corrosion is still accepted, so the block covers only
        // some effects.
        assertFalse(player.m_7292_(new MobEffectInstance(TensuraMobEffects.SEVERANCE_BLADE.get(), 100)));
        assertTrue(player.m_7292_(new MobEffectInstance(TensuraMobEffects.CORROSION.get(), 100)));

        // non-physical damage is dealt again as "physical" only with two battle infusions (the re-hit lands although
        // it comes within the first hit's invulnerability time)
        List<String> attacks = new ArrayList<>();
        // Highest priority, and the true flag also delivers cancelled events, so every attack's
        // source name is recorded even if a handler cancels it.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, true, LivingAttackEvent.class, e -> attacks.add(e.getSource().m_19385_()));
        // Only the boots carry battle at this point, so this hit records a single "generic".
        player.m_6469_(DamageSource.f_19318_, 2);
        // Replaces the earth helmet with a battle one, giving two battle pieces.
        wear(EquipmentSlot.HEAD, helmet, BeyondEnchantments.BATTLE_INFUSION.get());
        // Resets the invulnerability ticks so the second generic hit lands at all; the physical
        // re-hit after it gets no such reset.
        player.f_19802_ = 0;
        float before = player.m_21223_();
        player.m_6469_(DamageSource.f_19318_, 2);
        assertEquals(List.of("generic", "generic", "physical"), attacks);
        assertEquals(before - 2, player.m_21223_(), 1e-4, "the physical re-hit takes the health");
    }

    @Test
    void fireInfusionsOnEpChargedPiecesShieldTheWearerAndStrengthenTheAttacker() {
        List<Float> hits = new ArrayList<>();
        // Lowest priority, so the recorded amount is the one left after the other handlers have
        // changed it; hits on other entities are ignored.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, LivingHurtEvent.class, e -> {
            if (e.getEntity() == player) hits.add(e.getAmount());
        });
        ItemStack chest = wear(EquipmentSlot.CHEST, TensuraArmorItems.ADAMANTITE_CHESTPLATE.get(), BeyondEnchantments.FIRE_INFUSION.get());
        // Health is raised to 1000 so that three hits of 100 cannot kill the player.
        player.m_21051_(Attributes.f_22276_).m_22100_(1000);
        player.m_21153_(1000);
        // The chestplate holds no EP yet, so this hit stays at 100.
        player.m_6469_(DamageSource.f_19305_, 100);
        // Writes 1,000,000 EP into the chestplate's tag; with that charge the next fire hit is cut
        // to 90.
        chest.m_41784_().m_128347_("EP", 1.0E6);
        player.f_19802_ = 0;
        player.m_6469_(DamageSource.f_19305_, 100);
        ServerPlayer pyro = TestServer.get().joinPlayer("Pyro", 0);
        ItemStack sword = new ItemStack(BeyondToolItems.OGRE_AXE_RARE.get());
        EngravingEnchantment.engrave(sword, BeyondEnchantments.FIRE_INFUSION.get(), 1);
        // The attacker's fire-infused weapon is charged the same way, and its hit is recorded as
        // 110.
        sword.m_41784_().m_128347_("EP", 1.0E6);
        pyro.m_8061_(EquipmentSlot.MAINHAND, sword);
        player.f_19802_ = 0;
        player.m_6469_(new net.minecraft.world.damagesource.EntityDamageSource("fire", pyro), 100);
        assertEquals(List.of(100, 90, 110), hits.stream().map(Math::round).toList());
    }

    @Test
    void fullAdamantiteSetKeepsMagicInterferenceOnWhileWorn() {
        wear(EquipmentSlot.HEAD, TensuraArmorItems.ADAMANTITE_HELMET.get());
        wear(EquipmentSlot.CHEST, TensuraArmorItems.ADAMANTITE_CHESTPLATE.get());
        wear(EquipmentSlot.LEGS, TensuraArmorItems.ADAMANTITE_LEGGINGS.get());
        wear(EquipmentSlot.FEET, TensuraArmorItems.ADAMANTITE_BOOTS.get());
        TestServer.tick(1);
        // While all four Adamantite pieces are worn, the effect is present with amplifier 1.
        assertEquals(1, player.m_21124_(TensuraMobEffects.MAGIC_INTERFERENCE.get()).m_19564_());
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        // One tick after the helmet comes off, the effect is gone.
        TestServer.tick(1);
        assertFalse(player.m_21023_(TensuraMobEffects.MAGIC_INTERFERENCE.get()));
    }
}
