/*
 * Defines a spear whose right-click starts a "vortex crash" attack. On the client, the use method
 * checks the cooldown, crouching, Sky Walk or footing, and magicule. It then plays the attack
 * animation and asks the server to act through VortexCrashPacket. A separate skill-driven path,
 * startAnimation, checks aura and the stack's "int" tag, and sets the same item cooldown.
 * applyEnchants engraves fixed enchantments when the spear lands in a hand slot, and adds Water
 * Infusion only for the god rarity. Grade bundles the tier, damage and rarity that the
 * single-argument constructor feeds into the item.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillClientUtils;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.SimpleSpearItem;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.items.effects.AnimatedEffectWeapon;
import io.github.Talvovo.trbeyond.network.VortexCrashPacket;
import io.github.Talvovo.trbeyond.registry.battlewill.BeyondUtilityArts;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class VortexSpearItem extends SimpleSpearItem implements AnimatedEffectWeapon {

    public VortexSpearItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, double critChance, double critDamageMultiplier,int oneHandedAttackDamageModifier, float oneHandedAttackSpeedModifier, Properties pProperties) {
        super(pTier, pAttackDamageModifier, -2.5F,critChance,critDamageMultiplier,oneHandedAttackDamageModifier,oneHandedAttackSpeedModifier, pProperties);
    }

    /**
     * Builds a spear from a grade. Tier and damage come from the grade, crit chance and multiplier
     * are 0, and one-handed damage is 100. The properties set the mod's item group, a max damage
     * of 150 and the grade's rarity.
     */
    public VortexSpearItem(Grade grade) {
        this(grade.getMaterial(), grade.getDamage(), -3.2F,0,0,100,0.0f,new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(150).m_41497_(grade.getRarity()));
    }



    /**
     * Runs only while the given skill is held on the client, and each failed check returns before
     * the cooldown is set. Cost is 200 times power, so a mastered skill needs 2000 aura and an
     * unmastered one needs 1000.
     */
    public void startAnimation(Level world, Player player, ItemStack spear, ManasSkillInstance instance) {
        if(!SkillClientUtils.isSkillHeldClient(player,instance.getSkill())){
            return;
        }
        if(player.m_36335_().m_41519_(spear.m_41720_())){
            return;
        }
        int power = instance.isMastered(player)?10:5;
        double cost =200*power;
        if(SkillHelper.outOfAura(player,cost)){
            return;
        }

        // A stack tag "int" above 1 stops the attack here; the tag is written as 1 once the
        // cooldown starts below.
        if(spear.m_41784_().m_128451_("int")>1){
            return;
        }
        // The 300-tick cooldown is on the item itself, so the use method sees it too and returns
        // early while it runs.
        player.m_36335_().m_41524_(spear.m_41720_(),300);
        spear.m_41784_().m_128405_("int",1);
        // Only the client side plays the animation, while the cooldown and tag are set on
        // whichever side runs this method.
        if(world.f_46443_){
            playAnimationClientSync(player);
        }
    }

    /**
     * While the item is cooling down, the held stack is returned at once. Crouching starts a
     * normal item use instead of the crash.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pHand) {
        if(pPlayer.m_36335_().m_41519_(this)){
            return InteractionResultHolder.m_19098_(pPlayer.m_21120_(pHand));
        }
        if(pPlayer.m_6144_()){
            pPlayer.m_6672_(pHand);
            return InteractionResultHolder.m_19090_(pPlayer.m_21120_(pHand));

        }else if (!((SkillAPI.getSkillsFrom(pPlayer).getSkill(BeyondUtilityArts.SKY_WALK.get()).isPresent() && SkillAPI.getSkillsFrom(pPlayer).getSkill(BeyondUtilityArts.SKY_WALK.get()).get().isToggled()) ||pPlayer.m_20096_())){
            // Reached when Sky Walk is not both learned and toggled on and the player is off the
            // ground, so the crash needs footing or an active Sky Walk.
            return InteractionResultHolder.m_19096_(pPlayer.m_21120_(pHand));
        }
        // The magicule check runs first, so it is evaluated even for creative players, whose
        // creative state then bypasses its result. The 300-tick cooldown is set on both sides, but
        // only the client plays the animation and sends VortexCrashPacket for the server to
        // handle.
        if(!SkillHelper.outOfMagicule(pPlayer,15000) || pPlayer.m_7500_()) {
            pPlayer.m_36335_().m_41524_(this, 300);
            if(pLevel.f_46443_){
                playAnimationClientSync(pPlayer);
                VortexCrashPacket.sendToServer();
            }

        }
        return InteractionResultHolder.m_19096_(pPlayer.m_21120_(pHand));
    }


    /**
     * Only hand slots holding this spear are changed. Tsukumogami is engraved at level 1 when
     * missing. Water Infusion is added only when the source stack's rarity equals the GOD grade's
     * rarity and the target lacks it.
     */
    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
        Enchantment tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();
        Enchantment waterInfusion = BeyondEnchantments.WATER_INFUSION.get();

        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND) && toStack.m_41720_() instanceof VortexSpearItem spearItem){
            if (toStack.getEnchantmentLevel(tsukumogami) < 1) {
                EngravingEnchantment.engrave(toStack, tsukumogami, 1);
            }
            if (spearItem.m_41460_(fromStack).equals(Grade.GOD.getRarity()) && toStack.getEnchantmentLevel(waterInfusion) < 1) {
                EngravingEnchantment.engrave(toStack, waterInfusion, 1);
            }
        }
    }

    @Override
    public String getAnimationName() {
        return "gabiru_attack";
    }

    @Override
    public Effect getEffect() {
        return Effect.GABIRU;
    }

    /**
     * Each constant fixes the tool tier, base attack damage and rarity for one spear variant;
     * LEGEND carries 12 damage, above GOD's 8.
     */
    public enum Grade {
        UNIQUE(TensuraToolTiers.PURE_MAGISTEEL, 6, BeyondRarity.UNIQUE),

        LEGEND(TensuraToolTiers.ADAMANTITE, 12, BeyondRarity.LEGEND),

        GOD(TensuraToolTiers.HIHIIROKANE, 8, BeyondRarity.GOD);

        private final Tier material;
        private final int damage;
        private final Rarity rarity;

        public Tier getMaterial() {
            return this.material;
        }

        public int getDamage() {
            return this.damage;
        }

        public Rarity getRarity() {
            return this.rarity;
        }

        Grade(Tier material, int damage, Rarity rarity) {
            this.material = material;
            this.damage = damage;
            this.rarity = rarity;
        }

    }

}
