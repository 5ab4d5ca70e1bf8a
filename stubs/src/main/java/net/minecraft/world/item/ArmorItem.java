// Stand-in for Minecraft's ArmorItem: armour of a material for one slot, with its defence modifiers.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import java.util.UUID;

/**
 * Right-clicking does not equip this armour in this stub, since use is not overridden, unlike
 * Minecraft, where use swaps it into its slot; no dispenser behaviour is registered either.
 */
public class ArmorItem extends Item implements Wearable {
    private static final UUID[] ARMOR_MODIFIER_UUID_PER_SLOT = new UUID[]{
            UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"), UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
            UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")};
    protected final EquipmentSlot f_40377_;
    private final int defense;
    private final float toughness;
    protected final float f_40378_;
    protected final ArmorMaterial f_40379_;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public ArmorItem(ArmorMaterial material, EquipmentSlot slot, Item.Properties properties) {
        super(properties.m_41499_(material.m_7366_(slot)));
        this.f_40379_ = material;
        this.f_40377_ = slot;
        this.defense = material.m_7365_(slot);
        this.toughness = material.m_6651_();
        this.f_40378_ = material.m_6649_();
        UUID uuid = ARMOR_MODIFIER_UUID_PER_SLOT[slot.m_20749_() & 3];
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22284_, new AttributeModifier(uuid, "Armor modifier", defense, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22285_, new AttributeModifier(uuid, "Armor toughness", toughness, AttributeModifier.Operation.ADDITION));
        if (f_40378_ > 0) builder.put(Attributes.f_22278_, new AttributeModifier(uuid, "Armor knockback resistance", f_40378_, AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = builder.build();
    }

    /** getSlot */
    public EquipmentSlot m_40402_() {
        return f_40377_;
    }

    /** getMaterial */
    public ArmorMaterial m_40401_() {
        return f_40379_;
    }

    @Override
    public int m_6473_() {
        return f_40379_.m_6646_();
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairItem) {
        return f_40379_.m_6230_().test(repairItem) || super.m_6832_(stack, repairItem);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == f_40377_ ? defaultModifiers : super.m_7167_(slot);
    }
}
