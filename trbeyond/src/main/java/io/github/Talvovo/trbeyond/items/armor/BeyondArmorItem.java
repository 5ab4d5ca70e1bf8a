/*
 * Base for the animated armor items. It extends the GeckoLib armor item and keeps one animation
 * factory per item instance. It also offers hasFullSet, a slot counter the subclasses use to
 * detect worn sets.
 */
package io.github.Talvovo.trbeyond.items.armor;

import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.item.GeoArmorItem;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class BeyondArmorItem extends GeoArmorItem implements IAnimatable{
	/**
	 * Built in the field initializer from this instance and returned unchanged by getFactory.
	 */
	private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

	public BeyondArmorItem(
		ArmorMaterial materialIn, EquipmentSlot slot, Properties builder
	) {
		super(materialIn, slot, builder);
	}

	/**
	 * Left empty, so no animation controllers are registered.
	 */
	@Override
	public void registerControllers(AnimationData data) {
	}

	public String getIdForRenderer() {
		// Uses the string the armor material returns, so pieces sharing a material share the same
		// id.
		return this.m_40401_().m_6082_();
	}
	/**
	 * Shorthand that leaves the main hand out of the count.
	 */
	public static boolean hasFullSet(LivingEntity entity, final Predicate<ItemStack> predicate, int number) {
		return hasFullSet(entity, predicate, number, false);
	}
	// Counts matching equipped stacks; the off hand is never counted, the main hand only when include is set
	public static boolean hasFullSet(LivingEntity entity, final Predicate<ItemStack> predicate, int number, boolean include) {
		// Stops as soon as the count reaches number. With number at 0 or less, the first counted
		// slot already returns true.
		int i = 0;
		for(EquipmentSlot slot : EquipmentSlot.values()) {
			if (slot.equals(EquipmentSlot.OFFHAND) || (!include && slot.equals(EquipmentSlot.MAINHAND))) continue;
			if (predicate.test(entity.m_6844_(slot))) i++;
			if (i >= number) return true;
		}
		return false;
	}

	@Override
	public AnimationFactory getFactory() {
		return this.factory;
	}
}
