/*
 * Defines a scarlet slime built on SlimeEntity. The constructor swaps in ScarletSlimeMoveControl,
 * fixes size 4 with the MERGE type and sets regenAmount to 4. The move control halves the jump
 * delay whenever the slime has a target and playerInRadius finds a qualifying player, so both are
 * consulted each time a delay is chosen. Goals combine wandering, owner following and sitting with
 * targeting that spares four listed classes, while the melee goal can only start when m_21824_
 * holds.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.api.entity.ai.WanderingFollowOwnerGoal;
import com.github.manasmods.tensura.api.entity.controller.JumpingEntityMoveControl;
import com.github.manasmods.tensura.api.entity.subclass.IJumpingEntity;
import com.github.manasmods.tensura.entity.SlimeEntity;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import com.github.manasmods.tensura.entity.variant.SlimeType;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class ScarletSlimeEntity extends SlimeEntity {

    /**
     * Health restored by each selfRegen call; the constructor sets it to 4.
     */
    protected int regenAmount;


    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    @Override
    public AnimationFactory getFactory() {
        return factory;
    }

    public ScarletSlimeEntity(EntityType<? extends ScarletSlimeEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_21342_ = new ScarletSlimeMoveControl(this);
        regenAmount = 4;
        this.f_21364_ = 400;
        // Calls the four-argument overload directly rather than the two-argument override below,
        // which would pass true as its second argument.
        this.setSize(4,false,false,false);
        this.setType(SlimeType.MERGE);
    }

    public boolean playerInRadius() {
        // Collects players inside the bounding box grown by 10 on each axis, leaving out those for
        // which m_7500_ or m_5833_ is true; any one left makes the result true.
        List<Player> players = this.f_19853_.m_6443_(Player.class, this.m_20191_().m_82377_(10D, 10D, 10D), (player) ->
                !player.m_7500_() && !player.m_5833_());
        return !(players.isEmpty());
    }


    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new WanderAroundPosGoal(this, 60, 1.0D, 10, 7));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, LivingEntity.class, false,
                target -> target.getClass() != LivingArmorEntity.class
                        && target.getClass() != MageEntity.class
                        && target.getClass() != SkullNightEntity.class
                        && target.getClass() != MilimSlimeScarletEntity.class));
        this.f_21346_.m_25352_(2, (new TensuraHurtByTargetGoal(this)).m_26044_());
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.2D, false){
            @Override
            public boolean m_8036_(){
                // While m_21824_ is false this goal never starts, so the slime can hold a target
                // without this goal moving it in.
                return ScarletSlimeEntity.this.m_21824_() ? super.m_8036_() :  false;
            }
        });
        this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        this.f_21345_.m_25352_(1, new WanderingFollowOwnerGoal(this, 0.2, 20.0f, 5.0f, false));
        this.f_21346_.m_25352_(1, new TensuraTamableEntity.TensuraOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new TensuraTamableEntity.TensuraOwnerHurtTargetGoal(this));
    }
    public static AttributeSupplier setAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 250 )
                .m_22268_(Attributes.f_22281_, 100)
                .m_22268_(Attributes.f_22277_, 64)
                .m_22268_(Attributes.f_22288_, 1.2)
                .m_22268_(Attributes.f_22279_, 1.5)
                .m_22268_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get(), 1000)
                .m_22265_();
    }


    protected static class ScarletSlimeMoveControl extends JumpingEntityMoveControl {

        public ScarletSlimeMoveControl(PathfinderMob slimeIn) {
            super(slimeIn, 0.05f);
        }

        // Jumps twice as often while it has a target and a player is nearby
        public void setJumpDelay(IJumpingEntity jumpingEntity) {
            // Starts from the slime's own getJumpDelay, drawn by m_188503_(10) on f_19796_. It
            // halves that value with integer division when a target is set and playerInRadius is
            // true; for example, 7 becomes 3 and 1 becomes 0.
            this.jumpDelay = jumpingEntity.getJumpDelay();
            if(this.mob.m_5448_() != null) {
                if (mob instanceof ScarletSlimeEntity slime) {
                    if (slime.playerInRadius()){
                        this.jumpDelay = this.jumpDelay / 2 ;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean isTamingFood(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isDyeable() {
        return false;
    }

    protected void selfRegen() {
        m_5634_(regenAmount);
        // Resets the inherited selfRegen countdown to 20 after healing by regenAmount.
        this.selfRegen = 20;
    }

    @Override
    public void setSize(int pSize, boolean pResetHealth) {
        // Forwards with true in the second position and false in the last, keeping pResetHealth as
        // given.
        this.setSize(pSize, true, pResetHealth,false);
    }

    public int getJumpDelay() {
        return this.f_19796_.m_188503_(10);
    }


    protected float m_6108_() {
        return 0.9F;
    }

    @Override
    protected void m_6135_() {
        Vec3 vec3 = this.m_20184_();
        // Keeps the horizontal motion and sets the vertical motion to twice m_6118_ before setting
        // f_19812_.
        this.m_20334_(vec3.f_82479_, (double)(this.m_6118_() * 2), vec3.f_82481_);
        this.f_19812_ = true;
    }
}
