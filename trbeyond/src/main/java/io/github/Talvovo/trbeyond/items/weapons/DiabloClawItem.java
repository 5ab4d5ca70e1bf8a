/*
 * A short sword built from one of two grades, with a looping GeckoLib animation and a custom
 * client renderer. GeckoLib gets one controller, and its predicate plays the same looping clip
 * without checking any condition. The renderer is created once per client extension and reused for
 * every render. The static applyEnchants engraves enchantments onto a claw placed in a hand slot.
 * Since the item stores no grade, it recognises the GOD grade only by the rarity reported for the
 * source stack.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.SimpleShortSwordItem;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.items.client.BeyondDiabloClawRenderer;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class DiabloClawItem extends SimpleShortSwordItem implements IAnimatable {

    /**
     * Per-item animation state for GeckoLib, handed out by getFactory.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public DiabloClawItem(Grade grade) {
        super(
                grade.getMaterial(),
                grade.getDamage(),
                -2.5F,
                -0.75,
                100,
                0.75,
                new Item.Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(150).m_41497_(grade.getRarity())
        );
    }

    /**
     * Does nothing unless the target slot is a hand slot and the target stack holds a claw. Each
     * enchantment is engraved at level 1 only while its current level is below 1, so repeated
     * calls on the same stack add nothing twice.
     */
    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
        Enchantment tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();
        Enchantment darkInfusion = BeyondEnchantments.DARKNESS_INFUSION.get();
        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND) && toStack.m_41720_() instanceof DiabloClawItem diabloClawItem) {
            if (toStack.getEnchantmentLevel(tsukumogami) < 1) {
                EngravingEnchantment.engrave(toStack, tsukumogami, 1);
            }
            // Rarity is read from the source stack, not the target; darkness infusion is added
            // only when that rarity equals GOD's.
            if (diabloClawItem.m_41460_(fromStack).equals(Grade.GOD.getRarity())) {
                if (toStack.getEnchantmentLevel(darkInfusion) < 1) {
                    EngravingEnchantment.engrave(toStack, darkInfusion, 1);
                }
            }
        }
    }

    @Override
    public void registerControllers(AnimationData data) {
        // The 3 is the transition length in ticks that GeckoLib uses when switching animations on
        // this controller.
        data.addAnimationController(new AnimationController(this, "controller", 3, this::predicate));
    }

    public <P extends Item & IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        // No condition is checked, so this one clip always loops and the controller never stops.
        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.diablos_claw.new", ILoopType.EDefaultLoopTypes.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            // Built once for this extension, so every call to getCustomRenderer returns the same
            // renderer.
            private final BlockEntityWithoutLevelRenderer renderer = new BeyondDiabloClawRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
        });
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    public enum Grade {
        /**
         * The grade only picks the tier, damage and rarity passed to the constructor; no other
         * behaviour of the claw depends on it.
         */
        LEGEND(TensuraToolTiers.ADAMANTITE, 12, BeyondRarity.LEGEND),
        GOD(TensuraToolTiers.HIHIIROKANE, 13, BeyondRarity.GOD);

        private final Tier material;
        private final int damage;
        private final Rarity rarity;

        public Tier getMaterial() {
            return material;
        }

        public int getDamage() {
            return damage;
        }

        public Rarity getRarity() {
            return rarity;
        }

        Grade(Tier material, int damage, Rarity rarity) {
            this.material = material;
            this.damage = damage;
            this.rarity = rarity;
        }
    }
}
