// Stand-in for Minecraft's Player: inventory, abilities, food, cooldowns, open menu, attack, interactOn and the player tick events.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import java.util.OptionalInt;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** containerMenu: the menu the player has open, null when none */
    public AbstractContainerMenu f_36096_;
    /** experienceLevel */
    public int f_36078_;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        m_20084_(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0);
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        // No luck attribute, unlike Minecraft.
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_).m_22266_(net.minecraftforge.common.ForgeMod.ATTACK_RANGE.get());
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return gameProfile;
    }

    /** isCreative */
    public abstract boolean m_7500_();

    @Override
    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    /** onUpdateAbilities: would send the abilities to the client */
    public void m_6885_() {
    }

    /** getFoodData */
    public FoodData m_36324_() {
        return foodData;
    }

    /** getCooldowns */
    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    /** The main hand is the selected hotbar slot and the rest are the inventory's armour and offhand slots. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = m_6844_(slot);
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
        if (old != stack) equipmentChanged(slot, old, stack);
    }

    /** addItem: into the inventory; false when it did not all fit */
    public boolean m_36356_(ItemStack stack) {
        return inventory.m_36054_(stack);
    }

    /** drop: throws the stack out as an item entity in front of the player */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_() || f_19853_ == null) return null;
        // includeThrowerName is ignored; Minecraft records the thrower when it is true.
        ItemEntity item = new ItemEntity(f_19853_, m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        item.m_20256_(m_20154_().m_82490_(0.3));
        if (!f_19853_.f_46443_) f_19853_.m_7967_(item);
        return item;
    }

    /** canEat: when hungry, always when allowed, and always when invulnerable */
    public boolean m_36391_(boolean alwaysEdible) {
        return abilities.f_35934_ || alwaysEdible || foodData.m_38721_();
    }

    /** eat: feeds the food data, then the living eating */
    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        foodData.m_38712_(stack.m_41720_(), stack);
        return super.m_5584_(level, stack);
    }

    /** isSecondaryUseActive: sneaking */
    public boolean m_36341_() {
        return m_6144_();
    }

    /** stopFallFlying */
    public void m_36321_() {
    }

    /** getAttackStrengthScale: always fully charged in the stand-in */
    public float m_36403_(float partialTicks) {
        return 1.0F;
    }

    /** attack: hits the target with the attack damage attribute; once the hit lands, the held stack's hurtEnemy runs */
    public void m_5706_(Entity target) {
        // Unlike Minecraft, no Forge AttackEntityEvent, crits, sweep, knockback or enchantment
        // bonus.
        if (!target.m_6097_() || !target.m_6469_(DamageSource.m_19344_(this), (float) m_21133_(Attributes.f_22281_))) return;
        m_21335_(target);
        ItemStack held = m_21205_();
        if (!f_19853_.f_46443_ && !held.m_41619_() && target instanceof LivingEntity living) {
            held.m_41640_(living, this);
            if (held.m_41619_()) m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
    }

    /** interactOn: a right-click on the entity; Forge's EntityInteract comes first, and cancelling it stops the click */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        if (m_5833_() || MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract(this, hand, entity))) return InteractionResult.PASS;
        // Unlike Minecraft, the held item's interactLivingEntity is not tried when the entity
        // passes.
        return entity.m_6096_(this, hand);
    }

    /** canHarmPlayer */
    public boolean m_7099_(Player other) {
        // Always true; Minecraft checks team friendly fire.
        return true;
    }

    /** awardStat: no statistics are kept */
    public void m_36246_(Stat<?> stat) {
    }

    /** giveExperienceLevels */
    public void m_6756_(int levels) {
        f_36078_ = Math.max(0, f_36078_ + levels);
    }

    /** playNotifySound: no sound in the stand-in */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** openMenu: the server player opens it; a plain player cannot */
    public OptionalInt m_5893_(MenuProvider provider) {
        return OptionalInt.empty();
    }

    /** closeContainer */
    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = null;
    }

    /** hasContainerOpen */
    public boolean m_242612_() {
        return f_36096_ != null;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || abilities.f_35934_ && !source.m_19378_();
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        return true;
    }

    /** aiStep: the inventory's tick, then the living step; then the player touches what it stands against (playerTouch) */
    @Override
    public void m_8107_() {
        inventory.m_36068_();
        super.m_8107_();
        if (f_19853_ != null && !f_19853_.f_46443_ && m_6084_() && !m_5833_()) {
            for (Entity entity : f_19853_.m_6249_(this, m_20191_().m_82377_(1.0, 0.5, 1.0), e -> !e.m_213877_())) entity.m_6123_(this);
        }
    }

    /** tick, between the player tick events */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** getDigSpeed (Forge): how fast the player breaks the block, 1 by hand, as the BreakSpeed listeners set it; -1 when
     *  one cancels. Breaking a block asks this for its progress. */
    public float getDigSpeed(net.minecraft.world.level.block.state.BlockState state, BlockPos pos) {
        // Always starts from 1, not the held tool's speed, and skips Forge's haste, water and
        // airborne scaling.
        return net.minecraftforge.event.ForgeEventFactory.getBreakSpeed(this, state, 1.0F, pos);
    }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) {
        m_213846_(message);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Food, XP progress, score and ender items are not saved, unlike Minecraft.
        tag.m_128365_("Inventory", inventory.m_36026_(new ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("XpLevel", f_36078_);
        CompoundTag a = new CompoundTag();
        a.m_128379_("invulnerable", abilities.f_35934_);
        a.m_128379_("flying", abilities.f_35935_);
        a.m_128379_("mayfly", abilities.f_35936_);
        a.m_128379_("instabuild", abilities.f_35937_);
        a.m_128379_("mayBuild", abilities.f_35938_);
        tag.m_128365_("abilities", a);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        f_36078_ = tag.m_128451_("XpLevel");
        if (tag.m_128441_("abilities")) {
            CompoundTag a = tag.m_128469_("abilities");
            abilities.f_35934_ = a.m_128471_("invulnerable");
            abilities.f_35935_ = a.m_128471_("flying");
            abilities.f_35936_ = a.m_128471_("mayfly");
            abilities.f_35937_ = a.m_128471_("instabuild");
            abilities.f_35938_ = a.m_128471_("mayBuild");
        }
    }
}
