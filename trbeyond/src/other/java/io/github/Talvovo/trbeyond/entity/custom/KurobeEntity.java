/*
 * Runs a shop NPC that opens a screen for players who right-click it. A right-click without the
 * secondary-use modifier checks whether the server config list contains this entity type's
 * registry key. If it does not, the client builds the screen, choosing the main menu or the plain
 * shop by a client flag. The NPC has only float and look goals, makes no sounds, plays no
 * animations, and takes damage only from sources where m_19378_ is true.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;

import io.github.Talvovo.trbeyond.client.screen.KurobeMainMenuScreen;
import io.github.Talvovo.trbeyond.client.screen.KurobeShopScreen;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.network.ClientConfigData;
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
    private AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public KurobeEntity(EntityType<? extends HumanoidNPCEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // A secondary-use click (m_36341_), a dead NPC or m_5803_ falls through to the inherited
        // interaction.
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_()) {
            // If the type's key is in the list, no screen opens, but the click is still reported
            // as handled.
            if (!ServerConfig.INSTANCE.npcShopConfigs.get().contains(
                    ForgeRegistries.ENTITY_TYPES.getKey(BeyondEntities.KUROBE.get()).toString())){
                if(player.f_19853_.f_46443_) openKurobeShopScreen(player);
            }

            // Returns m_19078_ with the side flag, whether or not a screen opened.
            return InteractionResult.m_19078_(player.f_19853_.f_46443_);
        } else {
            return super.m_6071_(player, hand);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public void openKurobeShopScreen(Player player) {
        if (ClientConfigData.KORUOBEE_SKILL_ENABLED) {
            // Both screens get a locally built menu with container id 1 and the player's
            // inventory, titled with m_5446_.
            Minecraft.m_91087_().m_91152_(new KurobeMainMenuScreen(BeyondMenus.KUROBE_MAIN_MENU.get().m_39985_(1, player.m_150109_()), player.m_150109_(), player.m_5446_()));
        } else {
            Minecraft.m_91087_().m_91152_(new KurobeShopScreen(BeyondMenus.KUROBE_MENU.get().m_39985_(1, player.m_150109_()), player.m_150109_(), player.m_5446_()));
        }
    }

    @Override
    protected void m_8099_() {
        // Does not call super, so these three goals are the only ones and none of them walk.
        this.f_21345_.m_25352_(0, new FloatGoal(this));                              // Priorité 1: Flotter
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 5f));  // Priorité 2: Regarder le joueur
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));                   // Priorité 3: Bouger la tête
    }

    public static AttributeSupplier setAttributes() {
        return Mob.m_21183_()
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22265_();
    }

    /**
     * Adds no controllers, so GeckoLib drives no animation here.
     */
    @Override
    public void registerControllers(AnimationData animationData) {
    }

    /**
     * Returns null here and in the next two sound hooks, so the NPC plays no sound.
     */
    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return null;
    }

    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Refuses every other source before super runs, so none of them hurt the NPC.
        if (!source.m_19378_()) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * The empty body means the inherited behavior of this hook never runs.
     */
    @Override
    public void m_6043_() { }

    @Override
    public AnimationFactory getFactory() { return factory; }
}
