/*
 * Checks the mod's registrations against the live Forge registries of a started test server. The
 * registered helper reflects over holder classes and counts each static field whose declared type
 * is exactly RegistryObject. For each one it asserts that the object resolves to the one the
 * registry holds under its id. The main test compares those counts with minimums or exact totals.
 * It then checks that blocks have matching block items in the mod's tab and that living entity
 * types have default attributes. A separate test uses a spawn egg on a block through the player's
 * game-mode handler.
 */
package io.github.Talvovo.trbeyond.registry;

import static org.junit.jupiter.api.Assertions.*;

import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.registry.blocks.*;
import io.github.Talvovo.trbeyond.registry.effects.*;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.*;
import io.github.Talvovo.trbeyond.registry.menu.BeyondMenus;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class BeyondRegistriesTest {
    /** Every static RegistryObject of the classes is the registry's object under its own id; returns how many. */
    private static int registered(IForgeRegistry<?> registry, Class<?>... holders) throws IllegalAccessException {
        int n = 0;
        for (Class<?> holder : holders) for (Field f : holder.getDeclaredFields()) {
            // Instance fields and fields typed as anything but RegistryObject itself are skipped;
            // get(null) below only works on static fields.
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != RegistryObject.class) continue;
            // Holder fields may be private, and without this get throws IllegalAccessException.
            f.setAccessible(true);
            RegistryObject<?> ro = (RegistryObject<?>) f.get(null);
            assertEquals("trbeyond", ro.getId().m_135827_());
            // assertSame compares identity, so a different object under the same id fails, and the
            // id is the failure message.
            assertSame(ro.get(), registry.getValue(ro.getId()), ro.getId().toString());
            n++;
        }
        return n;
    }

    @Test
    void aSpawnEggUsedOnABlockSpawnsItsMobAtTheClickedFace() {
        var player = TestServer.get().joinPlayer("Breeder", 0);
        // The egg hits the centre of the block at pos on its UP face, so the mob is expected at
        // pos.m_7494_().
        var pos = new net.minecraft.core.BlockPos(40, 63, 40);
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new net.minecraft.world.item.ItemStack(BeyondItems.DRYAD_SPAWN_EGG.get(), 2));
        player.f_8941_.m_7179_(player, player.f_19853_, player.m_21205_(), net.minecraft.world.InteractionHand.MAIN_HAND,
                new net.minecraft.world.phys.BlockHitResult(net.minecraft.world.phys.Vec3.m_82512_(pos), net.minecraft.core.Direction.UP, pos, false));
        assertTrue(player.f_19853_.allEntities().stream().anyMatch(e -> e.m_6095_() == BeyondEntities.DRYAD.get() && e.m_20183_().equals(pos.m_7494_())));
        // Two eggs were given, so one successful use leaves 1.
        assertEquals(1, player.m_21205_().m_41613_());
    }

    @Test
    void everythingIsRegisteredUnderItsIdWithBlockItemsInTheTabAndAttributesForTheLivingEntities() throws Exception {
        MinecraftServer server = TestServer.get();
        // Most counts are lower bounds, so new entries do not break the test. Menus, effects and
        // enchantments are exact, so adding or removing one of those fails.
        assertTrue(registered(ForgeRegistries.BLOCKS, BeyondBlocks.class) >= 41);
        assertTrue(registered(ForgeRegistries.BLOCK_ENTITY_TYPES, BeyondBlockEntities.class) >= 15);
        // Fields of all five holders, BeyondAnimatedEffects included, are summed and looked up in
        // the item registry.
        assertTrue(registered(ForgeRegistries.ITEMS, BeyondItems.class, BeyondToolItems.class, BeyondArmorItems.class,
                BeyondFoodItems.class, BeyondAnimatedEffects.class) > 100);
        assertTrue(registered(ForgeRegistries.ENTITY_TYPES, BeyondEntities.class) >= 40);
        assertEquals(2, registered(ForgeRegistries.MENU_TYPES, BeyondMenus.class));
        assertTrue(registered(ForgeRegistries.SOUND_EVENTS, BeyondSoundEvents.class) >= 36);
        assertEquals(4, registered(ForgeRegistries.MOB_EFFECTS, BeyondEffects.class));
        assertEquals(10, registered(ForgeRegistries.ENCHANTMENTS, BeyondEnchantments.class));

        for (RegistryObject<?> block : BeyondBlocks.BLOCKS.getEntries()) {
            boolean respawner = block.getId().m_135815_().equals("boss_respawner"); // the one block without an item
            // An item under the block's id that is not a BlockItem throws ClassCastException here.
            BlockItem item = (BlockItem) ForgeRegistries.ITEMS.getValue(block.getId());
            // The equality works both ways: boss_respawner must have no item and every other block
            // must have one. It runs before item is used, so a missing item fails here instead of
            // throwing below.
            assertEquals(respawner, item == null, block.getId().toString());
            // The item must be in the BEYOND_ITEMS tab and must point back to this exact block.
            if (!respawner) assertSame(BeyondItemGroup.BEYOND_ITEMS, item.m_41471_());
            if (!respawner) assertSame(block.get(), item.m_40614_());
        }
        for (RegistryObject<EntityType<?>> type : BeyondEntities.ENTITY_TYPES.getEntries()) {
            // Each type is instantiated in the overworld only to learn whether it is living;
            // non-living types need no default attributes.
            if (type.get().m_20615_(server.m_129783_()) instanceof LivingEntity) {
                assertTrue(DefaultAttributes.m_22301_(type.get()), type.getId().toString());
            }
        }
    }
}
