/*
 * Defines a humanoid NPC that takes damage only from sources passing m_19378_, refuses every
 * effect instance, returns no sounds, and only floats and looks around or at players within 5.0.
 * An interaction where the entity passes its state checks and the player's level has f_46443_ set
 * opens a client screen over a MjollmileMenu. The screen stays closed if the npcShopConfigs list
 * contains this entity type's registry key. A GeckoLib factory is created, but no animation
 * controllers are registered.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;

import io.github.Talvovo.trbeyond.client.screen.MjollmileMenu;
import io.github.Talvovo.trbeyond.client.screen.MjollmileScreen;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.menu.BeyondMenus;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class MjollmileEntity extends HumanoidNPCEntity implements IAnimatable {
    private AnimationFactory factory = GeckoLibUtil.createFactory(this);
    public MjollmileEntity(EntityType<? extends HumanoidNPCEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Returns false for every effect instance without inspecting it.
     */
    public boolean m_7301_(MobEffectInstance effectInstance) {
        return false;
    }

    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Handled here only when m_6084_ is true and both m_5803_ and the player's m_36341_ are
        // false; every other case goes to the superclass.
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_()) {
            // The config list is compared by the registry key string of MJOLLMILE. The f_46443_
            // test keeps the call to the client-only openMjollmileScreen on the side where it
            // exists.
            if (!((List)ServerConfig.INSTANCE.npcShopConfigs.get()).contains(ForgeRegistries.ENTITY_TYPES.getKey((EntityType) BeyondEntities.MJOLLMILE.get()).toString()) && player.f_19853_.f_46443_) {
                openMjollmileScreen(player);
            }

            // The result depends only on f_46443_, not on whether the screen was actually opened.
            return InteractionResult.m_19078_(player.f_19853_.f_46443_);
        } else {
            return super.m_6071_(player, hand);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private void openMjollmileScreen(Player player) {
        // Builds a menu with id 1 from MJOLLMILE_MENU and the inventory from m_150109_. It then
        // wraps that menu, the same inventory and m_5446_ in a MjollmileScreen and passes it to
        // m_91152_.
        Minecraft.m_91087_().m_91152_(new MjollmileScreen((MjollmileMenu)((MenuType)BeyondMenus.MJOLLMILE_MENU.get()).m_39985_(1, player.m_150109_()), player.m_150109_(), player.m_5446_()));
    }

    protected void m_8099_() {
        // Floating has top priority, then looking at players within 5.0, then random looking; the
        // NPC has no movement goal.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 5.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier setAttributes() {
        // Starts from Mob.m_21183_ and overrides three attributes with 48.0, 0.5 and 1.0 before
        // m_22265_ builds the supplier.
        return Mob.m_21183_().m_22268_(Attributes.f_22277_, 48.0D).m_22268_(Attributes.f_22279_, 0.5D).m_22268_(Attributes.f_22278_, 1.0D).m_22265_();
    }

    /**
     * Left empty, so no controller is added and the factory drives no animation.
     */
    public void registerControllers(AnimationData animationData) {
    }

    /**
     * All three sound getters return null.
     */
    protected SoundEvent m_7515_() {
        return null;
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    // Only damage that bypasses invulnerability can hurt this NPC.
    public boolean m_6469_(DamageSource source, float amount) {
        return !source.m_19378_() ? false : super.m_6469_(source, amount);
    }

    /**
     * Returns false whatever the entity's state.
     */
    public boolean m_6094_() {
        return false;
    }

    /**
     * The empty body keeps the superclass behaviour for this call from running.
     */
    public void m_6043_() {
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }
}
