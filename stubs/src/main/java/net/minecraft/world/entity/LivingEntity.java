// Stand-in for Minecraft's LivingEntity: health, attributes (a type without them is refused), effects, equipment with its
// attribute modifiers, hurting and dying; no AI or physics.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

import java.util.*;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    private float lastHurt;
    /** yBodyRot, yBodyRotO, yHeadRot, yHeadRotO */
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    /** lerpSteps: client interpolation steps left */
    protected int f_20903_;
    /** swinging */
    public boolean f_20911_;
    /** swingingArm */
    public InteractionHand f_20912_;
    /** hurtTime */
    public int f_20916_;
    /** deathTime */
    public int f_20919_;
    /** dead */
    protected boolean f_20890_;
    /** jumping */
    protected boolean f_20899_;
    private LivingEntity lastHurtByMob;
    private LivingEntity lastHurtMob;
    private int lastHurtByMobTimestamp;
    private Player lastHurtByPlayer;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private int noActionTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        if (supplier == null) throw new IllegalStateException("No attributes for entity type " + EntityType.m_20613_(type));
        this.attributes = new AttributeMap(supplier);
        this.health = m_21233_();
        this.f_20885_ = m_146908_();
    }

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_)
                .m_22266_(net.minecraftforge.common.ForgeMod.SWIM_SPEED.get());
    }

    // ---- attributes and health ----

    /** getAttributes */
    public AttributeMap m_21204_() {
        return attributes;
    }

    /** getAttribute: null when the entity lacks it */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    /** getAttributeBaseValue */
    public double m_21172_(Attribute attribute) {
        return attributes.m_22185_(attribute);
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** setHealth: kept between 0 and the max health */
    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /** heal */
    public void m_5634_(float amount) {
        // Unlike Minecraft with Forge, no LivingHealEvent is fired, so listeners cannot change or
        // cancel healing.
        if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount);
    }

    /** getAbsorptionAmount */
    public float m_6103_() {
        return absorption;
    }

    /** setAbsorptionAmount */
    public void m_7911_(float amount) {
        this.absorption = Math.max(0.0F, amount);
    }

    /** getArmorValue */
    public int m_21230_() {
        return (int) Math.floor(m_21133_(Attributes.f_22284_));
    }

    /** isDeadOrDying */
    public boolean m_21224_() {
        return health <= 0;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0;
    }

    /** getMobType */
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /** isBaby */
    public boolean m_6162_() {
        return false;
    }

    /** getScale */
    public float m_6134_() {
        return m_6162_() ? 0.5F : 1.0F;
    }

    // ---- effects ----

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    /** getActiveEffectsMap */
    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return activeEffects;
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    /** addEffect from a source: merges with an instance already there; fires MobEffectEvent.Added */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, effect, source));
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
            return true;
        }
        int oldAmplifier = old.m_19564_();
        if (old.m_19558_(effect)) {
            old.m_19544_().m_6386_(this, attributes, oldAmplifier);
            old.m_19544_().m_6385_(this, attributes, old.m_19564_());
            return true;
        }
        return false;
    }

    /** canBeAffected: a listener's MobEffectEvent.Applicable result decides; by default every effect applies */
    public boolean m_7301_(MobEffectInstance effect) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(event);
        // A listener's ALLOW counts the same as DEFAULT here; on DEFAULT, Minecraft also keeps
        // undead mobs from regeneration and poison.
        return event.getResult() != net.minecraftforge.eventbus.api.Event.Result.DENY;
    }

    /** removeEffectNoUpdate: takes the instance out, undoing its attribute modifiers */
    public MobEffectInstance m_6234_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) effect.m_6386_(this, attributes, removed.m_19564_());
        return removed;
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        return m_6234_(effect) != null;
    }

    /** removeAllEffects */
    public boolean m_21219_() {
        boolean any = false;
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) any |= m_21195_(effect);
        return any;
    }

    /** tickEffects: runs each effect and removes those that ran out (MobEffectEvent.Expired) */
    protected void m_21217_() {
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(effect.m_19544_()) != effect) continue;
            if (!effect.m_19552_(this, () -> { })) {
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, effect));
                m_6234_(effect.m_19544_());
            }
        }
    }

    // ---- equipment ----

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** setItemSlot: fires LivingEquipmentChangeEvent when the stack changes */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = m_6844_(slot);
        equipment.put(slot, stack);
        // Minecraft notices equipment changes once a tick by comparing stacks; here the event and
        // modifiers follow at once, and only a different stack object counts.
        if (old != stack) equipmentChanged(slot, old, stack);
    }

    /** A slot's stack changed: LivingEquipmentChangeEvent, then the old stack's attribute modifiers for the slot come off and the new one's go on. */
    protected void equipmentChanged(EquipmentSlot slot, ItemStack old, ItemStack stack) {
        MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, old, stack));
        old.m_41638_(slot).forEach((attribute, modifier) -> {
            AttributeInstance instance = m_21051_(attribute);
            if (instance != null) instance.m_22130_(modifier);
        });
        stack.m_41638_(slot).forEach((attribute, modifier) -> {
            AttributeInstance instance = m_21051_(attribute);
            if (instance != null) {
                instance.m_22130_(modifier);
                instance.m_22118_(modifier);
            }
        });
    }

    /** getArmorSlots: feet, legs, chest, head */
    public Iterable<ItemStack> m_6168_() {
        return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    /** getMainArm */
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    /** broadcastBreakEvent: an item in the slot broke (nothing is shown here) */
    public void m_21166_(EquipmentSlot slot) {
    }

    /** broadcastBreakEvent for a hand */
    public void m_21190_(InteractionHand hand) {
        m_21166_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** swing */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        f_20911_ = true;
        f_20912_ = hand;
    }

    /** startUsingItem */
    public void m_6672_(InteractionHand hand) {
        useItem = m_21120_(hand);
        usedItemHand = hand;
        useItemRemaining = useItem.m_41779_();
    }

    /** getUseItemRemainingTicks */
    public int m_21252_() {
        return useItemRemaining;
    }

    /** releaseUsingItem: the item in use is released with the ticks it had left */
    public void m_21253_() {
        if (!useItem.m_41619_()) useItem.m_41674_(f_19853_, this, useItemRemaining);
        m_5810_();
    }

    /** updatingUsingItem: counts the use down; at 0 the item finishes being used and its result goes in the hand */
    private void updatingUsingItem() {
        if (useItem.m_41619_()) return;
        if (m_21120_(usedItemHand) != useItem) {
            m_5810_();
        } else if (--useItemRemaining == 0 && f_19853_ != null && !f_19853_.f_46443_) {
            ItemStack result = useItem.m_41671_(f_19853_, this);
            if (result != useItem) m_21008_(usedItemHand, result);
            m_5810_();
        }
    }

    /** stopUsingItem */
    public void m_5810_() {
        useItem = ItemStack.f_41583_;
    }

    /** isUsingItem */
    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    /** getUseItem */
    public ItemStack m_21211_() {
        return useItem;
    }

    /** getUsedItemHand */
    public InteractionHand m_7655_() {
        return usedItemHand;
    }

    /** eat: applies the food's effects by their chances and uses up one item (not in creative) */
    public ItemStack m_5584_(Level level, ItemStack stack) {
        if (stack.m_41720_().m_41472_()) {
            for (var pair : stack.m_41720_().m_41473_().m_38749_()) {
                // Minecraft adds these effects on the server only; this stub adds them on either
                // side.
                if (pair.getFirst() != null && f_19796_.m_188501_() < pair.getSecond()) m_7292_(new MobEffectInstance(pair.getFirst()));
            }
        }
        if (!(this instanceof Player player && player.m_150110_().f_35937_)) stack.m_41774_(1);
        return stack;
    }

    /** hasLineOfSight: nothing blocks sight in the stand-in, so any entity in the same level is seen */
    public boolean m_142582_(Entity entity) {
        return entity.m_9236_() == m_9236_();
    }

    /** isBlocking: an item that can block (Forge's SHIELD_BLOCK action) in use for 5 ticks or more */
    public boolean m_21254_() {
        return !useItem.m_41619_() && useItem.m_41720_().canPerformAction(useItem, net.minecraftforge.common.ToolActions.SHIELD_BLOCK)
                && useItem.m_41779_() - useItemRemaining >= 5;
    }

    /** isSleeping */
    public boolean m_5803_() {
        return false;
    }

    // ---- combat ----

    /** getLastHurtByMob */
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    /** setLastHurtByMob */
    public void m_6703_(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = f_19797_;
    }

    /** getLastHurtByMobTimestamp */
    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    /** getLastHurtMob: the last entity this one hurt */
    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    /** setLastHurtMob */
    public void m_21335_(Entity entity) {
        if (entity instanceof LivingEntity living) this.lastHurtMob = living;
    }

    /** setLastHurtByPlayer */
    public void m_6598_(Player player) {
        this.lastHurtByPlayer = player;
    }

    /** getKillCredit */
    public LivingEntity m_21232_() {
        return lastHurtByPlayer != null ? lastHurtByPlayer : lastHurtByMob;
    }

    /** setNoActionTime */
    public void m_21310_(int ticks) {
        this.noActionTime = ticks;
    }

    /** getNoActionTime */
    public int m_21216_() {
        return noActionTime;
    }

    /** canAttack */
    public boolean m_6779_(LivingEntity target) {
        return !(target instanceof Player p && (p.m_5833_() || p.m_7500_()));
    }

    /** doHurtTarget: a plain hit with the attack damage attribute */
    public boolean m_7327_(Entity target) {
        // Minecraft's LivingEntity only records the target here and returns false; this stub hits
        // it.
        return target.m_6469_(DamageSource.m_19370_(this), attributes.m_22171_(Attributes.f_22281_) ? (float) m_21133_(Attributes.f_22281_) : 1.0F);
    }

    /** knockback: pushes away from (x, z) with the strength less knockback resistance */
    public void m_147240_(double strength, double x, double z) {
        // No LivingKnockBackEvent is fired first, unlike Forge, so listeners cannot change or
        // cancel the push.
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) return;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-7) return;
        var motion = m_20184_();
        m_20334_(motion.f_82479_ / 2.0 - x / len * strength, m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_, motion.f_82481_ / 2.0 - z / len * strength);
        f_19812_ = true;
    }

    /**
     * hurt: fires LivingAttackEvent, respects the invulnerability time, applies the damage through m_6475_,
     * remembers the attacker and calls m_6667_ at zero health.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || f_19853_ == null || f_19853_.f_46443_ || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
            attacker.m_21335_(this);
            if (attacker instanceof Player player) m_6598_(player);
        }
        // Unlike Minecraft, a raised shield blocks nothing, fire resistance is not checked and the
        // hit gives no knockback.
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
        }
        f_19864_ = true;
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** actuallyHurt: fires LivingHurtEvent, then armour, resistance and absorption reduce what comes off the health */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        // Unlike Minecraft with Forge, armour takes no wear and no LivingDamageEvent is fired
        // before health drops.
        amount = m_6515_(source, m_21161_(source, event.getAmount()));
        float absorbed = Math.min(amount, m_6103_());
        m_7911_(m_6103_() - absorbed);
        amount -= absorbed;
        if (amount > 0.0F) m_21153_(m_21223_() - amount);
    }

    /** getDamageAfterArmorAbsorb */
    protected float m_21161_(DamageSource source, float amount) {
        if (source.m_19376_()) return amount;
        float armor = m_21230_();
        float toughness = (float) m_21133_(Attributes.f_22285_);
        float effective = Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / (2.0F + toughness / 4.0F)));
        return amount * (1.0F - effective / 25.0F);
    }

    /** getDamageAfterMagicAbsorb: the resistance effect takes 20% a level */
    protected float m_6515_(DamageSource source, float amount) {
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        // Enchantment protection is never applied here, unlike Minecraft.
        if (resistance == null || source.m_19384_()) return amount;
        return Math.max(amount * (25 - (resistance.m_19564_() + 1) * 5) / 25.0F, 0.0F);
    }

    /** die: fires LivingDeathEvent (which may cancel it), then marks the entity dead and drops its loot, which a
     *  LivingDropsEvent listener may cancel */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        f_20890_ = true;
        m_20124_(Pose.DYING);
        if (f_19853_ != null && !f_19853_.f_46443_) {
            captureDrops(new java.util.ArrayList<>());
            // Looting is always 0 and no loot table is rolled, unlike Minecraft; recently hit
            // stays true once any player has hit, where Minecraft lets it lapse.
            m_7472_(source, 0, lastHurtByPlayer != null);
            java.util.Collection<net.minecraft.world.entity.item.ItemEntity> drops = captureDrops(null);
            if (!MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDropsEvent(this, source, drops))) drops.forEach(f_19853_::m_7967_);
        }
    }

    /** dropCustomDeathLoot */
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    /** dropExperience */
    protected void m_21226_() {
    }

    /** tickDeath: removed 20 ticks after dying */
    protected void m_6153_() {
        ++f_20919_;
        if (f_20919_ >= 20 && !m_213877_()) {
            m_142687_(RemovalReason.KILLED);
            m_21226_();
        }
    }

    /** getHurtSound */
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /** getDeathSound */
    protected SoundEvent m_5592_() {
        return null;
    }

    /** getSoundVolume */
    protected float m_6121_() {
        return 1.0F;
    }

    /** getVoicePitch */
    public float m_6100_() {
        return 1.0F;
    }

    // ---- movement and rotation ----

    @Override
    public float m_6080_() {
        return f_20885_;
    }

    @Override
    public void m_5616_(float rot) {
        f_20885_ = rot;
    }

    @Override
    public void m_5618_(float rot) {
        f_20883_ = rot;
    }

    /** setJumping */
    public void m_6862_(boolean jumping) {
        f_20899_ = jumping;
    }

    /** getJumpPower */
    protected float m_6118_() {
        return 0.42F;
    }

    /** jumpFromGround */
    protected void m_6135_() {
        var motion = m_20184_();
        m_20334_(motion.f_82479_, m_6118_(), motion.f_82481_);
        f_19812_ = true;
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return m_6084_() && !m_5833_();
    }

    /** baseTick: counts down the hurt and invulnerability times, ticks effects and the death animation */
    @Override
    public void m_6075_() {
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        super.m_6075_();
        if (f_20916_ > 0) --f_20916_;
        if (f_19802_ > 0) --f_19802_;
        if (m_21224_()) m_6153_();
        if (!m_213877_()) m_21217_();
        ++noActionTime;
    }

    /** tick: fires LivingTickEvent (cancelling it skips the tick), then the base tick and the living step */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        updatingUsingItem();
        if (!m_213877_()) m_8107_();
    }

    /** serverAiStep: the AI's step on the server */
    protected void m_6140_() {
    }

    /** aiStep: the server AI step, then moves by the motion (no physics) */
    public void m_8107_() {
        if (f_19853_ != null && !f_19853_.f_46443_ && !m_21224_()) m_6140_();
        if (f_19853_ != null && !f_19853_.f_46443_ && !m_21224_() && !m_20184_().equals(net.minecraft.world.phys.Vec3.f_82478_)) {
            m_6478_(MoverType.SELF, m_20184_());
        }
    }

    // ---- saving ----

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128350_("AbsorptionAmount", absorption);
        tag.m_128405_("HurtTime", f_20916_);
        tag.m_128405_("DeathTime", f_20919_);
        ListTag attributeList = new ListTag();
        for (AttributeInstance instance : attributes.instances()) {
            CompoundTag a = new CompoundTag();
            a.m_128359_("Name", instance.m_22099_().m_22087_());
            // Only the base value is saved; Minecraft also saves each attribute's modifiers.
            a.m_128347_("Base", instance.m_22115_());
            attributeList.add(a);
        }
        tag.m_128365_("Attributes", attributeList);
        ListTag effects = new ListTag();
        for (MobEffectInstance effect : activeEffects.values()) effects.add(effect.m_19555_(new CompoundTag()));
        tag.m_128365_("ActiveEffects", effects);
        CompoundTag items = new CompoundTag();
        equipment.forEach((slot, stack) -> {
            if (!stack.m_41619_()) items.m_128365_(slot.m_20751_(), stack.m_41739_(new CompoundTag()));
        });
        tag.m_128365_("Equipment", items);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        absorption = tag.m_128457_("AbsorptionAmount");
        ListTag attributeList = tag.m_128437_("Attributes", 10);
        for (int i = 0; i < attributeList.size(); i++) {
            CompoundTag a = attributeList.m_128728_(i);
            for (AttributeInstance instance : attributes.instances()) {
                if (instance.m_22099_().m_22087_().equals(a.m_128461_("Name"))) instance.m_22100_(a.m_128459_("Base"));
            }
        }
        ListTag effects = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance effect = MobEffectInstance.m_19560_(effects.m_128728_(i));
            if (effect != null) activeEffects.put(effect.m_19544_(), effect);
        }
        CompoundTag items = tag.m_128469_("Equipment");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (items.m_128441_(slot.m_20751_())) equipment.put(slot, ItemStack.m_41712_(items.m_128469_(slot.m_20751_())));
        }
        // Minecraft loads health through setHealth, clamping it to the max; here it is taken as
        // stored.
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        f_20916_ = tag.m_128451_("HurtTime");
        f_20919_ = tag.m_128451_("DeathTime");
    }
}
