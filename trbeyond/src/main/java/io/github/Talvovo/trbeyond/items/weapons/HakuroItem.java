/*
 * Defines a two-handed sword whose right-click starts a timed two-part attack. Use checks the item
 * cooldown and whether the player is on the ground or has Sky Walk toggled. It then plays the
 * animation on the client, sets a 300-tick cooldown, plays the attack sound and calls
 * performHakuroAttack. On the server only, performHakuroAttack gives the player a dodge effect and
 * registers a fresh HakuroAttackHandler on the Forge event bus. That handler counts server ticks:
 * at tick 30 it damages every living entity near the player and stores the damage base. At tick 60
 * it unregisters itself and, if the player lives, moves onto one target chosen through
 * getClosestTarget, isBoss and findClosestInList that is in line of sight, and strikes it harder.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.entity.AkashEntity;
import com.github.manasmods.tensura.entity.CharybdisEntity;
import com.github.manasmods.tensura.entity.ElementalColossusEntity;
import com.github.manasmods.tensura.entity.IfritEntity;
import com.github.manasmods.tensura.entity.OrcDisasterEntity;
import com.github.manasmods.tensura.entity.OrcLordEntity;
import com.github.manasmods.tensura.entity.SupermassiveSlimeEntity;
import com.github.manasmods.tensura.entity.SylphideEntity;
import com.github.manasmods.tensura.entity.UndineEntity;
import com.github.manasmods.tensura.entity.WarGnomeEntity;
import com.github.manasmods.tensura.entity.human.HinataSakaguchiEntity;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.TwoHandedLongSword;
import com.github.manasmods.tensura.registry.battlewill.MeleeArts;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;
import io.github.Talvovo.trbeyond.entity.custom.EvilCentipedeBossEntity;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.entity.custom.MezulEntity;
import io.github.Talvovo.trbeyond.entity.custom.OgreLordEntity;
import io.github.Talvovo.trbeyond.entity.custom.TempestSerpentBossEntity;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.items.effects.AnimatedEffectWeapon;
import io.github.Talvovo.trbeyond.registry.battlewill.BeyondUtilityArts;
import io.github.Talvovo.trbeyond.registry.effects.BeyondEffects;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.jetbrains.annotations.NotNull;

public class HakuroItem extends TwoHandedLongSword implements AnimatedEffectWeapon{

    public HakuroItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, double attackRangeModifier, double critChance, double critDamageMultiplier, int oneHandedAttackDamageModifier, double sweepChance, double oneHandedSweepChance, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, attackRangeModifier, critChance, critDamageMultiplier, oneHandedAttackDamageModifier, sweepChance, oneHandedSweepChance, properties);
    }
    public HakuroItem(Grade grade){
        // Fixed stats for each grade: attack speed modifier -2, crit chance 20, no crit damage
        // bonus or sweep, and one-handed damage three below the grade damage, so UNIQUE gets 6
        // two-handed and 3 one-handed, LEGEND 5 and 2. The properties put it in the Beyond item
        // group with durability 150 and the grade's rarity.
        this(grade.material,grade.getDamage(),-2.0F,0.0,20.0,0.0, grade.getDamage()-3,0.0,0.0,new Item.Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(150).m_41497_(grade.getRarity()));
    }
    public static void applyEnchants(ItemStack toStack, EquipmentSlot toSlot) {
        Enchantment tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();
        // Engraves Tsukumogami at level 1 only when the slot is a hand slot, the stack holds a
        // HakuroItem and the stack lacks the enchantment, so repeat calls do not engrave it again.
        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND) && toStack.m_41720_() instanceof HakuroItem && toStack.getEnchantmentLevel(tsukumogami) < 1) {
            EngravingEnchantment.engrave(toStack, tsukumogami, 1);
        }
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        // While the item is on the cooldown set below, use fails and nothing else runs.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19098_(player.m_21120_(hand));
        } else if(SkillAPI.getSkillsFrom(player).getSkill(BeyondUtilityArts.SKY_WALK.get()).isPresent() && SkillAPI.getSkillsFrom(player).getSkill(BeyondUtilityArts.SKY_WALK.get()).get().isToggled() || player.m_20096_()) {
            // Only the animation is limited to the client; cooldown, sound and the attack call run
            // on both sides, and performHakuroAttack itself returns at once on the client.
            if (level.f_46443_) {
                playAnimationClientSync(player);
            }
            player.m_36335_().m_41524_(this, 300);
            // Passing null as the player means the sound is sent to every nearby listener, the
            // user included.
            player.f_19853_.m_5594_(null,player.m_20183_(),BeyondSoundEvents.HAKURO_ATTACK.get(), SoundSource.PLAYERS,1.0f,1.0f);
                performHakuroAttack(player);
            }
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }


@Override
public String getAnimationName(){
        return "hakuro_sword_attack";
        }

@Override
public Effect getEffect(){
        return Effect.HAKURO_SWORD;
        }

/**
 * Each call registers its own handler, which holds all attack state; through use, the 300-tick
 * cooldown outlasts the handler's 60 ticks, so one player's uses do not overlap.
 */
public void performHakuroAttack(Player player){
        Level world=player.f_19853_;
        if(world.f_46443_){
        return;
        }
        SkillHelper.checkThenAddEffectSource(player, player, BeyondEffects.DODGE.get(), 120, 0 ,false, false, false,true);
        MinecraftForge.EVENT_BUS.register(new HakuroAttackHandler(player,world));
        }
// Runs the delayed attack: an area strike after 30 ticks, then a dash strike on the chosen target after 60 ticks
private static class HakuroAttackHandler{
        private final Player player;
        private final Level world;
        /**
         * Counts server ticks since registration; the server tick event fires for the whole
         * server, not per player.
         */
        private int ticks=0;
        /**
         * Set at tick 30 and reused at tick 60, so the dash strike scales from the player's stats
         * at the first strike, not at the dash.
         */
        private float baseDamage=0;
public HakuroAttackHandler(Player player,Level world){
        this.player=player;
        this.world=world;
        }

@SubscribeEvent
public void onServerTick(TickEvent.ServerTickEvent event){
        // Only the END phase counts, so each server tick advances ticks by exactly one.
        if(event.phase!=TickEvent.Phase.END){
        return;
        }
        ticks++;
        if(ticks==30){
        // The player's block cube grown by 4 on each side is 9 blocks across; the filter drops the
        // player and dead entities.
        AABB hitbox=new AABB(player.m_20183_()).m_82377_(4.0,4.0,4.0);
        List<LivingEntity>initialTargets=world.m_6443_(LivingEntity.class,hitbox,e->e!=player&&e.m_6084_());
        float attackStrength=player.m_36403_(1.0F);
        baseDamage=(float)player.m_21133_(Attributes.f_22281_);
        // Example: an attack damage attribute of 10 becomes 10 + 2 = 12, and an attack strength of
        // 1.0 keeps it at 12 while 0.5 would halve it to 6.
        baseDamage=baseDamage+(baseDamage*0.2F);
        baseDamage=baseDamage*attackStrength;
        // One damage source, converted by DamageSourceHelper.turnTensura, is shared by every hit
        // of this strike.
        DamageSource battlewillDamage=DamageSourceHelper.turnTensura(DamageSource.m_19344_(player),player);
        for(LivingEntity target:initialTargets){
        // Skips a target that is no longer alive when its turn comes.
        if(!target.m_6084_()){
        continue;
        }
        SkillStorage skills=SkillAPI.getSkillsFrom(player);
        Optional<ManasSkillInstance> guillotinePresent=skills.getSkill(MeleeArts.OGRE_SWORD_GUILLOTINE.get());
        boolean hasGuillotine=guillotinePresent.isPresent();
        // Every target reached gets the no-dodge effect from the player before damage, whichever
        // branch follows.
        SkillHelper.checkThenAddEffectSource(target,player, BeyondEffects.NO_DODGE.get(), 120, 1,false,false,false,true);
        // Magic Aura takes precedence: 5 times the base, 60 from a base of 12. With the Ogre
        // Guillotine effect the base is scaled by 1.0 if the skill is mastered and 0.75 if only
        // learned (9 from 12), and the target takes no damage if the player lacks the skill; with
        // neither effect it is 2 times the base, 24 from 12.
        if(player.m_21023_(TensuraMobEffects.MAGIC_AURA.get())){
        target.m_6469_(battlewillDamage,(baseDamage*5.0F));
        }else if(player.m_21023_(TensuraMobEffects.OGRE_GUILLOTINE.get())){
        if(hasGuillotine){
        ManasSkillInstance instance=guillotinePresent.get();
        if(instance.isMastered(player)){
        target.m_6469_(battlewillDamage,(baseDamage*1.0F));
        }else{
        target.m_6469_(battlewillDamage,(baseDamage*0.75F));
        }
        }
        }else{
        target.m_6469_(battlewillDamage,(baseDamage*2F));  
        }
        }
        }
        // Unregistering before any early return ends the handler at this tick whether or not the
        // dash lands, so later ticks do not reach it.
        if(ticks>=60){
        MinecraftForge.EVENT_BUS.unregister(this);
        // A dead player cancels the dash; the first strike at tick 30 has no such check.
        if(!player.m_6084_()){
        return;
        }
        // Grown by 10 on each side, this box is 21 blocks across, so it reaches targets outside
        // the first strike's box.
        AABB hitboxSecond=new AABB(player.m_20183_()).m_82377_(10.0,10.0,10.0);
        List<LivingEntity>targetsInHitboxSecond=world.m_6443_(LivingEntity.class,hitboxSecond,e->e!=player&&e.m_6084_());
        if(!targetsInHitboxSecond.isEmpty()){
        LivingEntity closestTarget=getClosestTarget(player,targetsInHitboxSecond);
        if(closestTarget!=null){
        Vec3 pos=closestTarget.m_20182_();
        Vec3 from=player.m_146892_();
        Vec3 to=closestTarget.m_146892_();
        // The ray runs eye to eye against block colliders and ignores fluids; any block in between
        // cancels the dash without moving the player or dealing damage.
        BlockHitResult hitResult=world.m_45547_(new ClipContext(from,to,ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,player));
        if(hitResult.m_6662_()!=HitResult.Type.MISS){
        return;
        }
        // The player is placed one block above the target's feet position.
        player.m_6021_(pos.f_82479_,pos.f_82480_+1,pos.f_82481_);
        DamageSource battlewillDamage=DamageSourceHelper.turnTensura(DamageSource.m_19344_(player),player);
        SkillStorage skills=SkillAPI.getSkillsFrom(player);
        Optional<ManasSkillInstance> guillotinePresent=skills.getSkill(MeleeArts.OGRE_SWORD_GUILLOTINE.get());
        boolean hasGuillotine=guillotinePresent.isPresent();
        // Dash damage starts at 5 times the base; Magic Aura replaces it with 7.5 times, while the
        // Ogre Guillotine effect with the skill doubles it when mastered and multiplies it by 1.5
        // otherwise. From a base of 12: 60, aura 90, mastered 120, unmastered 90; the guillotine
        // effect without the skill keeps 60.
        float secondStrikeDamage=baseDamage*5.0F;
        if(player.m_21023_(TensuraMobEffects.MAGIC_AURA.get())){
        secondStrikeDamage=baseDamage*7.5F;
        }else if(player.m_21023_(TensuraMobEffects.OGRE_GUILLOTINE.get())&&hasGuillotine){
        ManasSkillInstance instance=guillotinePresent.get();
        if(instance.isMastered(player)){
        secondStrikeDamage*=2.0F;
        }else{
        secondStrikeDamage*=1.5F;
        }
        }
        closestTarget.m_6469_(battlewillDamage,secondStrikeDamage);
        }else{
        System.out.println("No valid targets found for second strike.");
        }
        }
        }
        }

// Prefers hostile players, then bosses, then any other entity
private LivingEntity getClosestTarget(Player player,List<LivingEntity> targets){
        List<LivingEntity>hostilePlayers=new ArrayList<>();
        List<LivingEntity>bosses=new ArrayList<>();
        List<LivingEntity>others=new ArrayList<>();
        for(LivingEntity target:targets){
        // A target player joins the hostile group only when m_7099_ on the user accepts it; any
        // other player is sorted into the boss or other group.
        if(target instanceof Player playerTarget&&player.m_7099_(playerTarget)){
        hostilePlayers.add(target);
        }else if(isBoss(target)){
        bosses.add(target);
        }else{
        others.add(target);
        }
        }
        // A farther hostile player beats a nearer boss, since a group is searched only when every
        // earlier group came back empty.
        LivingEntity closest=findClosestInList(player,hostilePlayers);
        if(closest!=null){
        return closest;
        }
        closest=findClosestInList(player,bosses);
        if(closest!=null){
        return closest;
        }
        return findClosestInList(player,others);
        }

    /**
     * Boss status is a fixed list of vanilla, Tensura and this mod's entity classes; instanceof
     * makes subclasses count too, and every other entity lands in the last group.
     */
    private boolean isBoss(LivingEntity entity) {
        return entity instanceof EnderDragon ||
                entity instanceof WitherBoss ||
                entity instanceof SupermassiveSlimeEntity ||
                entity instanceof IfritEntity ||
                entity instanceof UndineEntity ||
                entity instanceof WarGnomeEntity ||
                entity instanceof SylphideEntity ||
                entity instanceof AkashEntity ||
                entity instanceof OrcLordEntity ||
                entity instanceof OrcDisasterEntity ||
                entity instanceof CharybdisEntity ||
                entity instanceof HinataSakaguchiEntity ||
                entity instanceof ElementalColossusEntity ||
                entity instanceof BossBlackSpiderEntity ||
                entity instanceof MezulEntity ||
                entity instanceof GozulEntity ||
                entity instanceof OgreLordEntity ||
                entity instanceof EvilCentipedeBossEntity ||
                entity instanceof TempestSerpentBossEntity;

        }



        private LivingEntity findClosestInList(Player player, List<LivingEntity> entities) {
        if (entities.isEmpty()) {
            return null;
        }
        LivingEntity closest = null;
        double minDistanceSqr = Double.MAX_VALUE;
        Vec3 playerPos = player.m_20182_();
        for (LivingEntity entity : entities) {
            // Squared distance between feet positions orders targets the same as true distance
            // without a square root.
            double distanceSqr = entity.m_20182_().m_82557_(playerPos);
            // Strict less-than keeps the earliest entity in list order on a tie.
            if (distanceSqr < minDistanceSqr) {
                minDistanceSqr = distanceSqr;
                closest = entity;
            }
        }
        return closest;
        }
        }
        /**
         * Each grade pairs a tool tier, a base damage and a rarity; the Grade constructor of the
         * item uses damage as the two-handed modifier and damage minus 3 as the one-handed one.
         */
        public enum Grade {
            UNIQUE(TensuraToolTiers.PURE_MAGISTEEL,6,BeyondRarity.UNIQUE),
            LEGEND(TensuraToolTiers.ADAMANTITE,5,BeyondRarity.LEGEND);

            private final Tier material;
            private final int damage;
            private final Rarity rarity;
            public Tier getMaterial(){
                return material;
            }
            public int getDamage(){
                return damage;
            }
            public Rarity getRarity(){ return rarity;
            }
            Grade(Tier material,int damage,Rarity rarity) {
                this.material = material;
                this.damage = damage;
                this.rarity=rarity;
            }

        }
        }
