/*
 * Defines a stationary NPC that handles interaction itself, opening its own shop screen unless its
 * entity type id is listed in the server config's shop list. The screen is opened only on the
 * branch where the level flag marks the client, through a client-only helper. The entity refuses
 * damage unless the source passes the bypass check, cannot be pushed, plays no sounds, keeps its
 * despawn hook empty and runs three simple goals.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;

import io.github.Talvovo.trbeyond.client.screen.KurobeShopScreen;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.menu.BeyondMenus;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class KurobeEntity extends HumanoidNPCEntity implements IAnimatable {

    /**
     * One animation factory per entity. registerControllers adds nothing, so the factory drives no
     * animations.
     */
    private AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public KurobeEntity(EntityType<? extends HumanoidNPCEntity> type, Level level) {
        super(type, level);
    }

    /**
     * When the three entity and player checks pass, the interaction ends here and never reaches
     * the inherited handler. The result comes from the same level flag that gates the screen, so
     * each side gets its own matching result.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Handle trading interaction
        if (m_6084_() && !m_5803_() && !player.m_36341_()) {
            // The id is looked up from the registered Kurobe type, not from this instance, and
            // compared as a namespace:path string against the config list.
            if (!ServerConfig.INSTANCE.npcShopConfigs.get().contains(ForgeRegistries.ENTITY_TYPES.getKey(BeyondEntities.KUROBE.get()).toString())) {
                // Open the custom Kurobe shop screen
            	if (player.f_19853_.f_46443_) {
                    openKurobeShopScreen(player);
                }
            }
            return InteractionResult.m_19078_(player.f_19853_.f_46443_);
        }

        // Reached whenever any of the three checks fails.
        return super.m_6071_(player, hand);
    }

    /**
     * Client-only, so it must be called only from the client branch above. It builds a menu with
     * container id 1 from the player's inventory, then passes that menu, the inventory and a value
     * taken from the player to a new screen.
     */
    @OnlyIn(Dist.CLIENT)
    private void openKurobeShopScreen(Player player) {
        // Open the custom Kurobe shop screen
        Minecraft.m_91087_().m_91152_(new KurobeShopScreen(
            BeyondMenus.KUROBE_MENU.get().m_39985_(1, player.m_150109_()),
            player.m_150109_(),
            player.m_5446_()
        ));
    }

    /**
     * In a goal selector, lower numbers take priority: floating comes first, then looking at
     * players within 5 blocks, then idly looking around.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 5.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    /**
     * Starts from the base mob attribute set and overrides three values, 48, 0.5 and 1.0, before
     * building the supplier.
     */
    public static AttributeSupplier setAttributes() {
        return Mob.m_21183_()
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22265_();
    }

    @Override
    public void registerControllers(AnimationData animationData) {
    }

    @Override
    protected SoundEvent m_7515_() {
        // No ambient sound
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        // Sound when hurt
        return null;
    }

    @Override
    protected SoundEvent m_5592_() {
        // Sound when dying
        return null;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only damage that bypasses invulnerability gets through
        if (!source.m_19378_()) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    // Cannot be pushed
    @Override
    public boolean m_6094_() {
        return false;
    }

    // Never despawns
    @Override
    public void m_6043_() {
    }
    
    public AnimationFactory getFactory() {
        return factory;
    }
}
