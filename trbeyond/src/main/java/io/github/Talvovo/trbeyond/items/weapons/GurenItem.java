/*
 * Defines a two-handed long sword in three grades whose right-click starts a timed Black Flame
 * attack. m_7203_ first checks Sky Walk (toggled) or m_20096_, then Black Flame (toggled and
 * mastered) and 20000 magicule. On the server it registers a one-off tick listener that locks the
 * player's facing, damages a slash box at tick 50, pulls and burns entities behind the player from
 * tick 80 to 120, and unregisters at tick 150. The player's BeyondPlayerCapability action flag is
 * set at tick 50, cleared at tick 150, and synced each time. Damage depends on toggled flame
 * skills and the infusion enchantments on the main-hand stack.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.TwoHandedLongSword;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.client.collision.OBB;
import io.github.Talvovo.trbeyond.client.collision.TargetFinder;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.items.effects.AnimatedEffectWeapon;
import io.github.Talvovo.trbeyond.registry.battlewill.BeyondUtilityArts;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GurenItem extends TwoHandedLongSword implements AnimatedEffectWeapon {
    /**
     * Passes every stat unchanged to TwoHandedLongSword; the Grade constructor below is the one
     * that fills them in.
     */
    public GurenItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, double attackRangeModifier, double critChance, double critDamageMultiplier, int attackDamageBonus, double sweepChance, double oneHandedSweepChance, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, attackRangeModifier, critChance, critDamageMultiplier, attackDamageBonus, sweepChance, oneHandedSweepChance, properties);



    }

    public GurenItem(GurenItem.Grade grade) {
        // The grade's damage is used twice: as attackDamageModifier and, minus 3, as
        // attackDamageBonus. GOD gives 13 and 10, LEGEND 12 and 9, UNIQUE 11 and 8. Speed, range,
        // crit and sweep values are the same for every grade; only tier and rarity change.
        this(grade.material, grade.getDamage(), -2.5F, 2.0, 20.0, 0.5, grade.getDamage()-3, 100.0, 100.0,
                (new Properties()).m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(150).m_41497_(grade.getRarity()));
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltipComponents, @NotNull TooltipFlag isAdvanced) {
        // Adds one fixed translatable line, the key Tensura uses for long swords; stack, level and
        // flag are not read.
        tooltipComponents.add(Component.m_237115_("tooltip.tensura.long_sword.tooltip"));
    }
    /**
     * Engraves Tsukumogami onto a hand-held Guren, and Flame Infusion as well for the God grade, if missing
     */
    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
        Enchantment tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();
        Enchantment flameInfusion =  BeyondEnchantments.FLAME_INFUSION.get();
        // Does nothing unless the target slot is a hand slot and the stack placed there holds a
        // Guren.
        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND) && toStack.m_41720_() instanceof GurenItem) {
            GurenItem gurenItem = (GurenItem)toStack.m_41720_();
            // A level below 1 means the enchantment is absent. This check makes repeated calls
            // engrave at most once.
            if (toStack.getEnchantmentLevel(tsukumogami) < 1) {
                EngravingEnchantment.engrave(toStack, tsukumogami, 1);
            }

            // The grade is read from the rarity of fromStack through m_41460_, while the engraving
            // goes onto toStack. Only a GOD rarity gets Flame Infusion.
            if (gurenItem.m_41460_(fromStack).equals(Grade.GOD.getRarity()) && toStack.getEnchantmentLevel(flameInfusion) < 1) {
                EngravingEnchantment.engrave(toStack, flameInfusion, 1);
            }

        }
    }
    /**
     * Stores on the stack's share tag whether Black Flame is toggled
     */
    @Override
    public void m_6883_(ItemStack stack,
                        Level level,
                        Entity entity,
                        int slotId,
                        boolean isSelected) {
        // Each call writes "black_flame" into the stack's share tag: 1 when the entity has Black
        // Flame and has it toggled, otherwise 0. The flag is rewritten on every call rather than
        // only when it changes.
        if(SkillAPI.getSkillsFrom(entity).getSkill(ExtraSkills.BLACK_FLAME.get()).isPresent() &&
                SkillAPI.getSkillsFrom(entity).getSkill(ExtraSkills.BLACK_FLAME.get()).get().isToggled()) {
            stack.m_41720_().getShareTag(stack).m_128350_("black_flame", 1);
        } else {
            stack.m_41720_().getShareTag(stack).m_128350_("black_flame", 0);
        }
    }


    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, final Player player, InteractionHand hand) {

        // First gate: either Sky Walk is present and toggled, or m_20096_ is true. If both fail,
        // nothing happens except the print and return at the end.
        if((SkillAPI.getSkillsFrom(player).getSkill(BeyondUtilityArts.SKY_WALK.get()).isPresent() &&
                SkillAPI.getSkillsFrom(player).getSkill(BeyondUtilityArts.SKY_WALK.get()).get().isToggled())
                || player.m_20096_())  {
            // All four Black Flame conditions must hold, and the magicule test is negated, so the
            // attack starts only when outOfMagicule reports false for 20000.
            if (SkillAPI.getSkillsFrom(player).getSkill(ExtraSkills.BLACK_FLAME.get()).isPresent() &&
                    SkillAPI.getSkillsFrom(player).getSkill(ExtraSkills.BLACK_FLAME.get()).get().isToggled() &&
                    SkillAPI.getSkillsFrom(player).getSkill(ExtraSkills.BLACK_FLAME.get()).get().isMastered(player) &&
                    !SkillHelper.outOfMagicule(player, 20000)) {


                // Runs on both sides before the animation and listener, with 300 passed for this
                // item.
                player.m_36335_().m_41524_(this, 300);

                // Captured once so the tick-50 slash is aimed from where the attack began, not
                // from wherever the player is 50 ticks later.
                Vec3 oldPos = player.m_146892_();
                // The animation plays only on the logical client; the listener below is
                // registered only on the logical server.
                if (level.f_46443_) GurenItem.this.playAnimationClientSync(player);
                // Yaw and pitch are saved here so the listener can keep reapplying them.
                float yRot = player.m_146908_();
                float xRot = player.m_146909_();
                player.f_19853_.m_5594_(null, player.m_20183_(), BeyondSoundEvents.BLACK_FLAME_SLASH.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                // Runs the slash at tick 50, the vortex from tick 80 to 120, and ends the action at tick 150
                if (!level.f_46443_) MinecraftForge.EVENT_BUS.register(new Object() {
                    int ticks = 0;
                    final Vec3 finalOldPos = oldPos;
                    final float finalYRot = yRot;
                    final float finalXRot = xRot;

                    @SubscribeEvent
                    public void onServerTick(TickEvent.ServerTickEvent event) {
                        // Forge fires ServerTickEvent in both START and END phases; counting only
                        // END advances ticks once per server tick.
                        if (event.phase != TickEvent.Phase.END) return;
                        ticks++;

                        // For ticks 1 to 59 the saved angles are written back every tick. The
                        // player therefore still faces the original direction at tick 50, when the
                        // slash box takes its yaw from m_146908_.
                        if (ticks <= 59) {
                            // Lock rotation
                            player.m_5616_(finalYRot);
                            player.m_146926_(finalXRot);
                            player.m_146922_(finalYRot);
                        }

                        // Particles are sent on every counted tick until the listener unregisters.
                        TensuraParticleHelper.addServerParticlesAroundSelf(player, TensuraParticles.BLACK_FIRE.get());

                        if (ticks == 50) {
                            // Range 11 gives a box 3 wide, 3 high and 14 deep; see
                            // findAttackTargetResultSlash.
                            TargetFinder.TargetResult result = findAttackTargetResultSlash(player, 11.0, finalOldPos);
                            List<Entity> entities = result.entities;

                            entities.forEach(entity -> {
                                // This field is set to 0 on each target before its damage call, in
                                // both the slash and the vortex.
                                entity.f_19802_ = 0;

                                SkillStorage skills = SkillAPI.getSkillsFrom(player);
                                Optional<ManasSkillInstance> flameManipOpt = skills.getSkill(ExtraSkills.FLAME_MANIPULATION.get());
                                Optional<ManasSkillInstance> flameDomOpt = skills.getSkill(ExtraSkills.FLAME_DOMINATION.get());

                                boolean hasFlameManip = flameManipOpt.isPresent() && flameManipOpt.get().isToggled();
                                boolean hasFlameDom = flameDomOpt.isPresent() && flameDomOpt.get().isToggled();
                                boolean fireInfused = hasFireInfusion(player);
                                boolean flameInfused = hasFlameInfusion(player);

                                // The sixteen branches cover every combination of the four flags.
                                // They reduce to a base value plus 50 for Fire Infusion plus 100
                                // for Flame Infusion. The base is 1000 with Flame Domination
                                // toggled (whatever Manipulation is), 500 with only Flame
                                // Manipulation, and 250 with neither. Example: Domination with
                                // both infusions gives 1000 + 50 + 100 = 1150.
                                float damage = 250f;

                                if (hasFlameManip && !hasFlameDom && !fireInfused && !flameInfused)  damage = 500f;
                                else if (hasFlameDom && !fireInfused && !flameInfused)  damage = 1000;
                                else if (hasFlameManip && !hasFlameDom && fireInfused && !flameInfused)  damage = 550f;
                                else if (hasFlameDom && fireInfused && !flameInfused)  damage = 1050f;
                                else if (hasFlameManip && !hasFlameDom && !fireInfused && flameInfused)  damage = 600f;
                                else if (hasFlameDom && !fireInfused && flameInfused)  damage = 1100f;
                                else if (hasFlameManip && !hasFlameDom && fireInfused && flameInfused)  damage = 650f;
                                else if (hasFlameDom && fireInfused && flameInfused)  damage = 1150f;
                                else if (!hasFlameManip && !hasFlameDom && !fireInfused && !flameInfused)  damage = 250f;
                                else if (!hasFlameManip && hasFlameDom && !fireInfused && !flameInfused)  damage = 1000f;
                                else if (!hasFlameManip && !hasFlameDom && fireInfused && !flameInfused)  damage = 300f;
                                else if (!hasFlameManip && hasFlameDom && fireInfused && !flameInfused)  damage = 1050f;
                                else if (!hasFlameManip && !hasFlameDom && !fireInfused && flameInfused)  damage = 350f;
                                else if (!hasFlameManip && hasFlameDom && !fireInfused && flameInfused)  damage = 1100f;
                                else if (!hasFlameManip && !hasFlameDom && fireInfused && flameInfused)  damage = 400f;
                                else if (!hasFlameManip && hasFlameDom && fireInfused && flameInfused)  damage = 1150f;


                                if (damage > 0) {
                                    entity.m_6469_(TensuraDamageSources.blackFlame(player), damage);
                                }

                                // Only living targets get effects: Paralysis for 140 ticks and
                                // Burden for 100 ticks, both at amplifier 10.
                                if (entity instanceof LivingEntity living) {
                                    living.m_7292_(new MobEffectInstance(TensuraMobEffects.PARALYSIS.get(), 140, 10));
                                    living.m_7292_(new MobEffectInstance(TensuraMobEffects.BURDEN.get(), 100, 10));
                                }
                            });

                            // The action flag is raised only after the slash damage is dealt, and
                            // synced right away.
                            BeyondPlayerCapability.getFrom(player).ifPresent(cap -> cap.setAction(true));
                            BeyondPlayerCapability.sync(player);
                        }
                        // Inclusive bounds, so the pull and damage run on 41 consecutive ticks.
                        if (ticks >= 80 && ticks <= 120 ) {
                            // The vortex box sits 4 blocks behind the player's current position,
                            // so it follows the player even though rotation is no longer locked
                            // after tick 59.
                            TargetFinder.TargetResult resultVortex = findAttackTargetResultVortex(player, 7.0, finalOldPos);
                            List<Entity> entitiesVortex = resultVortex.entities;


                            // The pull target is the center of the 7-range box, not the player.
                            Vec3 vortexCenter = resultVortex.obb.center;

                            pullEntitiesToPoint(entitiesVortex, vortexCenter, 0.5f);

                            // A second, smaller query with range 4 around the same point picks who
                            // takes damage. Entities within range 7 are pulled, but only those
                            // within range 4 are hit.
                            TargetFinder.TargetResult resultExplosion = findAttackTargetResultVortex(player, 4.0, finalOldPos);
                            List<Entity> entitiesExplosion = resultExplosion.entities;

                            entitiesExplosion.forEach(entity -> {
                                entity.f_19802_ = 0;

                                SkillStorage skills = SkillAPI.getSkillsFrom(player);
                                Optional<ManasSkillInstance> flameManipOpt = skills.getSkill(ExtraSkills.FLAME_MANIPULATION.get());
                                Optional<ManasSkillInstance> flameDomOpt = skills.getSkill(ExtraSkills.FLAME_DOMINATION.get());

                                boolean hasFlameManip = flameManipOpt.isPresent() && flameManipOpt.get().isToggled();
                                boolean hasFlameDom = flameDomOpt.isPresent() && flameDomOpt.get().isToggled();
                                boolean fireInfused = hasFireInfusion(player);
                                boolean flameInfused = hasFlameInfusion(player);

                                // Here the base is 2000 with Flame Domination, 1000 with only
                                // Flame Manipulation, and 500 with neither, plus 100 for Fire
                                // Infusion and 200 for Flame Infusion. With neither skill, both
                                // infusions together give 700, the same as Flame Infusion alone.
                                // Example: Manipulation with Fire Infusion only gives 1000 + 100 =
                                // 1100.
                                float damage = 500f;

                                if (hasFlameManip && !hasFlameDom && !fireInfused && !flameInfused)  damage = 1000f;
                                else if (hasFlameDom && !fireInfused && !flameInfused)  damage = 2000;
                                else if (hasFlameManip && !hasFlameDom && fireInfused && !flameInfused)  damage = 1100f;
                                else if (hasFlameDom && fireInfused && !flameInfused)  damage = 2100f;
                                else if (hasFlameManip && !hasFlameDom && !fireInfused && flameInfused)  damage = 1200f;
                                else if (hasFlameDom && !fireInfused && flameInfused)  damage = 2200f;
                                else if (hasFlameManip && !hasFlameDom && fireInfused && flameInfused)  damage = 1300f;
                                else if (hasFlameDom && fireInfused && flameInfused)  damage = 2300f;
                                else if (!hasFlameManip && !hasFlameDom && !fireInfused && !flameInfused)  damage = 500f;
                                else if (!hasFlameManip && hasFlameDom && !fireInfused && !flameInfused)  damage = 2000f;
                                else if (!hasFlameManip && !hasFlameDom && fireInfused && !flameInfused)  damage = 600f;
                                else if (!hasFlameManip && hasFlameDom && fireInfused && !flameInfused)  damage = 2100f;
                                else if (!hasFlameManip && !hasFlameDom && !fireInfused && flameInfused)  damage = 700f;
                                else if (!hasFlameManip && hasFlameDom && !fireInfused && flameInfused)  damage = 2200f;
                                else if (!hasFlameManip && !hasFlameDom && flameInfused)  damage = 700f;
                                else if (!hasFlameManip && hasFlameDom && flameInfused)  damage = 2200f;

                                if (damage > 0) {
                                    // Unlike the slash, the Black Flame source is passed through
                                    // m_19380_ before use.
                                    entity.m_6469_(TensuraDamageSources.blackFlame(player).m_19380_(), damage);
                                }

                                if (entity instanceof LivingEntity living) {
                                    // These are reapplied on every tick a target stays inside the
                                    // range-4 box. Paralysis lasts 120 ticks here, against 140 for
                                    // the slash.
                                    living.m_7292_(new MobEffectInstance(TensuraMobEffects.PARALYSIS.get(), 120, 10));
                                    living.m_7292_(new MobEffectInstance(TensuraMobEffects.BURDEN.get(), 100, 10));
                                }
                            });

                        }
                        // Clears and syncs the action flag, then removes this listener from the
                        // bus, so its ticks stop advancing.
                        if (ticks >= 150) {
                            BeyondPlayerCapability.getFrom(player).ifPresent(cap -> cap.setAction(false));
                            BeyondPlayerCapability.sync(player);
                            MinecraftForge.EVENT_BUS.unregister(this);
                        }
                    }
                });
            }
        }
        // Prints m_21211_ on every use, whether or not the attack started.
        System.out.println(player.m_21211_());
        // Every path returns the held stack through m_19096_, so the result does not show whether
        // the attack started.
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }
    /**
     * True when the main-hand stack has Fire Infusion at level 1 or more. This may not be the
     * Guren stack used. It is re-read for every target on every damage tick, so swapping items
     * mid-attack changes later hits.
     */
    public boolean hasFireInfusion(Player player) {
        ItemStack heldItem = player.m_21205_(); // Gets the item in the main hand

        int level = EnchantmentHelper.m_44843_(BeyondEnchantments.FIRE_INFUSION.get(), heldItem);

        return level > 0;
    }
    /**
     * Same check for Flame Infusion, which applyEnchants engraves on GOD-grade Guren.
     */
    public boolean hasFlameInfusion(Player player) {
        ItemStack heldItem = player.m_21205_(); // Gets the item in the main hand

        int level = EnchantmentHelper.m_44843_(BeyondEnchantments.FLAME_INFUSION.get(), heldItem);

        return level > 0;
    }

    /**
     * for client
     */
    @Override
    public String getAnimationName() {
        // The name returned to AnimatedEffectWeapon for the animation played on use.
        return "benimaru_blade_attack";
    }
    @Override
    public Effect getEffect() {
        // Returns GUREN as this weapon's entry in AnimatedEffectWeapon's Effect.
        return Effect.GUREN;
    }
    public TargetFinder.TargetResult findAttackTargetResultSlash(Player player, double attackRange,Vec3 oldpos) {
        // The box starts at the saved position, lowered by getInitialTracingPoint.
        Vec3 origin = getInitialTracingPoint(player,oldpos);
        List<Entity> entities = TargetFinder.getInitialTargets(player, attackRange);
        // Width and height grow slowly with range and depth grows fully. For range 11: 11 / 11 + 2
        // = 3 across and up, and 11 + 3 = 14 deep.
        Vec3 size = new Vec3(attackRange / 11 +2, attackRange / 11 +2, attackRange + 3);
        // The box is rotated by the player's current yaw, with 0 passed for the other angle; the
        // rotation lock in the listener keeps this equal to the saved yaw.
        OBB obb = new OBB(origin, size, 0, player.m_146908_());
        // updateVertex runs before the box is passed to CollisionFilter.
        obb.updateVertex();
        TargetFinder.CollisionFilter collisionFilter = new TargetFinder.CollisionFilter(obb);
        entities = collisionFilter.filter(entities);
        // Candidates from getInitialTargets must pass the box test, then the radial test along the
        // box's Z axis within attackRange.
        TargetFinder.RadialFilter radialFilter = new TargetFinder.RadialFilter(origin,obb.axisZ, attackRange,player.m_146908_());
        entities = radialFilter.filter(entities);

        return new TargetFinder.TargetResult(entities, obb);
    }
    public TargetFinder.TargetResult findAttackTargetResultVortex(Player player, double attackRange,Vec3 oldpos) {
        Vec3 lookVec = player.m_20154_(); // Direction the player is facing
        // Dropping the Y part before normalizing keeps the offset point level with the player
        // whatever the pitch.
        Vec3 flatLookVec = new Vec3(lookVec.f_82479_, 0, lookVec.f_82481_).m_82541_(); // Flatten Y and normalize

        // Move the detection area behind the player
        Vec3 behindPos = player.m_20182_().m_82549_(flatLookVec.m_82490_(-4)); // -4 blocks behind the player

    // Define an AABB (Axis-Aligned Bounding Box) centered at 'behindPos' with 'attackRange'
        AABB searchBox = new AABB(behindPos, behindPos).m_82400_(attackRange);
        // The callers only read this box's center; the entity list comes from searchBox instead.
        Vec3 size = new Vec3(attackRange, attackRange, attackRange);
        OBB obb = new OBB(behindPos, size, 0, player.m_146908_());
        obb.updateVertex();
        // Get all living entities inside the area, excluding the player itself
        List<LivingEntity> entities = player.f_19853_.m_6443_(
                LivingEntity.class, searchBox, e -> e != player);



        // Copied into an ArrayList<Entity> because the query returns a List<LivingEntity>.
        return new TargetFinder.TargetResult(new ArrayList<>(entities), obb);
    }
    public void pullEntitiesToPoint(List<Entity> entities, Vec3 destination, float strength) {
        for (Entity entity : entities) {
            // Only living entities with m_20068_ false are moved; others in the list are skipped.
            if (entity instanceof LivingEntity && !entity.m_20068_()) {
                Vec3 currentPos = entity.m_20182_();
                Vec3 direction = destination.m_82546_(currentPos).m_82541_(); // Get normalized direction
                double distance = currentPos.m_82554_(destination); // Get distance to destination

                // Falls off linearly with distance. With strength 0.5 the pull is 0.5 at distance
                // 0, 0.5 × (1 − 4 / 10) = 0.3 at distance 4, and 0 at 10. Distances above 10 give
                // a negative value, which pushes away from the destination.
                double pullStrength = strength * (1.0 - (distance / 10.0)); // Stronger pull when close

                // Apply movement force
                entity.m_20256_(entity.m_20184_()
                        .m_82549_(direction.m_82490_(pullStrength))
                        .m_82490_(0.9)); // Slight dampening
                // Applied on every call, after the 0.9 scaling, so each vortex tick also adds 0.1
                // upward.
                entity.m_20256_(entity.m_20184_().m_82520_(0, 0.1, 0)); // Small upward movement
            }
        }
    }

    public static Vec3 getInitialTracingPoint(Player player,Vec3 oldpos) {
        // The drop is 15% of m_20206_, scaled by m_6134_. For example, 1.8 and 1.0 give 0.27.
        double shoulderHeight = player.m_20206_() * 0.15 * player.m_6134_();
        oldpos = oldpos.m_82492_(0.0, shoulderHeight, 0.0);
        return oldpos;
    }


    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns false for every stack.
        return false;
    }

    public static void setTpState(Player player, boolean isAfterTp) {
        // Writes the "after_tp" boolean into the player's persistent data, which isAfterTP reads
        // back under the same key.
        player.getPersistentData().m_128379_("after_tp", isAfterTp);
    }

    public static boolean isAfterTP(Player player) {
        return player.getPersistentData().m_128471_("after_tp");
    }


    /**
     * Each grade fixes the tier, the base damage (11, 12, 13) and the rarity used by the Grade
     * constructor of GurenItem. The rarity also decides whether applyEnchants adds Flame Infusion.
     */
    public enum Grade {
        UNIQUE(TensuraToolTiers.PURE_MAGISTEEL, 11, BeyondRarity.UNIQUE),
        LEGEND(TensuraToolTiers.ADAMANTITE,12,BeyondRarity.LEGEND),
        GOD(TensuraToolTiers.HIHIIROKANE,13,BeyondRarity.GOD);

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

        Grade(Tier material,int damage, Rarity rarity) {
            this.material = material;
            this.damage = damage;
            this.rarity = rarity;
        }


    }
}
