// Stand-in for Minecraft's ItemStack: an item, a count and an NBT tag (damage, enchantments, name, custom data).
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import com.google.common.collect.Multimap;

import java.util.function.Consumer;

public final class ItemStack extends net.minecraftforge.common.capabilities.CapabilityProvider<ItemStack> {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item, count, null);
    }

    /** Forge: a stack whose capabilities start from the saved capability data. */
    public ItemStack(ItemLike item, int count, CompoundTag capNbt) {
        super(ItemStack.class);
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        if (this.item != null) gatherCapabilities();
        if (capNbt != null) deserializeCaps(capNbt);
    }

    private ItemStack(CompoundTag saved) {
        super(ItemStack.class);
        Item read = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id")));
        this.item = read;
        this.count = saved.m_128445_("Count");
        if (saved.m_128425_("tag", Tag.TAG_COMPOUND)) this.tag = saved.m_128469_("tag").m_6426_();
        if (read != null) gatherCapabilities();
        if (saved.m_128425_("ForgeCaps", Tag.TAG_COMPOUND)) deserializeCaps(saved.m_128469_("ForgeCaps"));
    }

    /** of: a stack read back from its saved tag; empty when the item is unknown */
    public static ItemStack m_41712_(CompoundTag tag) {
        ItemStack stack = new ItemStack(tag);
        return stack.item == null ? f_41583_ : stack;
    }

    /** save: id, Count and tag */
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        CompoundTag caps = serializeCaps();
        if (caps != null) out.m_128365_("ForgeCaps", caps);
        return out;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** is(Item) */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** grow */
    public void m_41769_(int n) {
        count += n;
    }

    /** shrink */
    public void m_41774_(int n) {
        count -= n;
    }

    /** split: takes up to n items off into a new stack */
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, m_41613_());
        ItemStack split = m_41777_();
        split.m_41764_(taken);
        m_41774_(taken);
        return taken <= 0 ? f_41583_ : split;
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    /** isStackable */
    public boolean m_41753_() {
        return m_41741_() > 1 && (!m_41763_() || !m_41768_());
    }

    /** isDamageableItem */
    public boolean m_41763_() {
        return !m_41619_() && m_41720_().isDamageable(this) && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    /** isDamaged */
    public boolean m_41768_() {
        return m_41763_() && m_41773_() > 0;
    }

    /** getDamageValue */
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    /** setDamageValue */
    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** getMaxDamage */
    public int m_41776_() {
        return m_41720_().getMaxDamage(this);
    }

    /** hurt: adds damage (unbreaking may spare some); true when the stack breaks */
    public boolean m_220157_(int amount, RandomSource random, ServerPlayer player) {
        if (!m_41763_()) return false;
        if (amount > 0) {
            int unbreaking = EnchantmentHelper.m_44843_(net.minecraft.world.item.enchantment.Enchantments.f_44986_, this);
            int spared = 0;
            // Unlike Minecraft, armour gets no 0.6 chance per roll to lose the unbreaking save,
            // and the player argument, used there for a durability advancement trigger, goes
            // unused.
            for (int i = 0; unbreaking > 0 && i < amount; i++) if (random.m_188503_(unbreaking + 1) > 0) spared++;
            amount -= spared;
            if (amount <= 0) return false;
        }
        int damage = m_41773_() + amount;
        m_41721_(damage);
        return damage >= m_41776_();
    }

    /** hurtAndBreak: damages the stack on behalf of an entity; a broken stack shrinks and calls back */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.f_19853_.m_5776_() || entity instanceof Player player && player.m_150110_().f_35937_) return;
        if (!m_41763_()) return;
        // Forge's Item.damageItem hook does not adjust the amount here, and no item-broken
        // statistic is awarded on a break, unlike Minecraft with Forge.
        if (m_220157_(amount, entity.m_217043_(), entity instanceof ServerPlayer sp ? sp : null)) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    /** getAttributeModifiers: the item's for the slot */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return m_41720_().getAttributeModifiers(slot, this);
    }

    /** hurtEnemy */
    public void m_41640_(LivingEntity target, Player attacker) {
        // The result is dropped; Minecraft awards the attacker the item-used statistic when it is
        // true.
        m_41720_().m_7579_(this, target, attacker);
    }

    /**
     * useOn, with Forge's onPlaceItemIntoWorld: when the item places a block, EntityPlaceEvent is fired for it, and
     * cancelling that puts the old block back and gives the item back
     */
    public net.minecraft.world.InteractionResult m_41661_(net.minecraft.world.item.context.UseOnContext context) {
        // Only BlockItems and the one placed position are checked, unlike Forge, which snapshots
        // blocks changed by any item and, on cancel, also restores the stack's tag.
        if (!(m_41720_() instanceof BlockItem)) return m_41720_().m_6225_(context);
        net.minecraft.world.level.Level level = context.m_43725_();
        net.minecraft.core.BlockPos pos = new net.minecraft.world.item.context.BlockPlaceContext(context).m_8083_();
        net.minecraft.world.level.block.state.BlockState old = level.m_8055_(pos);
        int count = m_41613_();
        net.minecraft.world.InteractionResult result = m_41720_().m_6225_(context);
        if (result.m_19077_() && !level.m_8055_(pos).equals(old) && net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.level.BlockEvent.EntityPlaceEvent(level, pos, level.m_8055_(pos), context.m_43723_()))) {
            level.m_7731_(pos, old, 3);
            m_41764_(count);
            return net.minecraft.world.InteractionResult.FAIL;
        }
        return result;
    }

    /** inventoryTick: the item's inventoryTick */
    public void m_41666_(net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
        if (!m_41619_()) m_41720_().m_6883_(this, level, entity, slot, selected);
    }

    /** use: the item's use */
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_41682_(net.minecraft.world.level.Level level, Player player, net.minecraft.world.InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    /** finishUsingItem: the item's finishUsingItem */
    public ItemStack m_41671_(net.minecraft.world.level.Level level, LivingEntity entity) {
        return m_41720_().m_5922_(this, level, entity);
    }

    /** releaseUsing: the item's releaseUsing */
    public void m_41674_(net.minecraft.world.level.Level level, LivingEntity entity, int timeLeft) {
        m_41720_().m_5551_(this, level, entity, timeLeft);
    }

    /** getUseDuration */
    public int m_41779_() {
        return m_41720_().m_8105_(this);
    }

    /** isEdible */
    public boolean m_41614_() {
        return m_41720_().m_41472_();
    }

    /** Forge's getFoodProperties */
    public FoodProperties getFoodProperties(LivingEntity entity) {
        return m_41720_().getFoodProperties(this, entity);
    }

    /** getRarity */
    public Rarity m_41791_() {
        return m_41720_().m_41460_(this);
    }

    /** hasTag */
    public boolean m_41782_() {
        // Minecraft also needs the stack to be non-empty.
        return tag != null && !tag.m_128456_();
    }

    /** getTag */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** getOrCreateTagElement: a compound under the key, made if missing */
    public CompoundTag m_41698_(String key) {
        CompoundTag root = m_41784_();
        if (!root.m_128425_(key, Tag.TAG_COMPOUND)) root.m_128365_(key, new CompoundTag());
        return root.m_128469_(key);
    }

    /** getTagElement */
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.m_128425_(key, Tag.TAG_COMPOUND) ? tag.m_128469_(key) : null;
    }

    /** removeTagKey */
    public void m_41749_(String key) {
        if (tag != null) tag.m_128473_(key);
    }

    /** setTag */
    public void m_41751_(CompoundTag tag) {
        // Only stores the tag; Minecraft also re-applies the damage value of depletable items and
        // lets the item verify the tag.
        this.tag = tag;
    }

    /** isEnchanted */
    public boolean m_41793_() {
        return tag != null && tag.m_128425_("Enchantments", Tag.TAG_LIST) && !tag.m_128437_("Enchantments", Tag.TAG_COMPOUND).isEmpty();
    }

    /** enchant: adds an enchantment entry */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag root = m_41784_();
        if (!root.m_128425_("Enchantments", Tag.TAG_LIST)) root.m_128365_("Enchantments", new ListTag());
        ListTag list = root.m_128437_("Enchantments", Tag.TAG_COMPOUND);
        list.add(EnchantmentHelper.m_182443_(EnchantmentHelper.m_182432_(enchantment), (byte) level));
        root.m_128365_("Enchantments", list);
    }

    /** Forge's getEnchantmentLevel */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return EnchantmentHelper.m_44843_(enchantment, this);
    }

    /** Forge's getAllEnchantments */
    public java.util.Map<Enchantment, Integer> getAllEnchantments() {
        return EnchantmentHelper.m_44831_(this);
    }

    /** setHoverName: kept under display.Name */
    public ItemStack m_41714_(Component name) {
        CompoundTag display = m_41698_("display");
        // Only plain text is stored, so style and translation are lost; Minecraft stores the name
        // as JSON and parses it back.
        if (name == null) display.m_128473_("Name"); else display.m_128359_("Name", name.getString());
        return this;
    }

    /** hasCustomHoverName */
    public boolean m_41788_() {
        CompoundTag display = m_41737_("display");
        return display != null && display.m_128441_("Name");
    }

    /** getHoverName */
    public Component m_41786_() {
        if (m_41788_()) return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
        return m_41720_().m_7626_(this);
    }

    /** getDisplayName: the name in brackets */
    public Component m_41611_() {
        // Plain text; Minecraft's display name is also styled by rarity, italic when renamed, and
        // shows the item on hover.
        return Component.m_237113_("[" + m_41786_().getString() + "]");
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count, serializeCaps());
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** isSame: the same item (damage and tags aside) */
    public static boolean m_41746_(ItemStack a, ItemStack b) {
        // Two separate empty stacks match here, both being air; Minecraft returns false for them.
        return a.m_150930_(b.m_41720_());
    }

    /** matches: the same item, count and tags; two empty stacks match */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && tagsMatch(a, b);
    }

    private static boolean tagsMatch(ItemStack a, ItemStack b) {
        // A missing and an empty tag count as equal, and capabilities are not compared; in
        // Minecraft with Forge either difference makes the stacks unequal.
        CompoundTag ta = a.m_41782_() ? a.tag : null, tb = b.m_41782_() ? b.tag : null;
        return ta == null ? tb == null : ta.equals(tb);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
