/*
 * Shared combat behavior for mobs that weaken their current target. shouldAttack picks targets by
 * comparing EP. applyLimitation strips skills from the target or adds effects, and inside the
 * dungeon dimension it also moves other nearby creatures away. Implementers supply only
 * getLimitation and setLimitation. The stored id selects a Limitation branch in limitHighEP, and
 * any other value falls back to the EP-ratio rules in limitLowEP.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.effects.BeyondEffects;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public interface ILimiter {

	/**
	 * Never targets itself or an entity for which m_7307_ is true. The current target stays
	 * approved; otherwise only strictly weaker entities qualify, so 500 EP against its own 1000
	 * passes and 1000 against 1000 does not.
	 */
	default boolean shouldAttack(Mob self, LivingEntity target) {
		if(target != self && !self.m_7307_(target)) {
			if (target == self.m_5448_()) return true;
			double EP = TensuraEPCapability.getEP(target);
			double selfEP = TensuraEPCapability.getEP(self);

			return EP < selfEP;
		}else return false;
	}

	default void applyLimitation(Mob self) {
		if(!self.m_6084_()) return;
		LivingEntity target = self.m_5448_();
		int limit = this.getLimitation();
		// Without a target the stored id drops back to 0, so the next fight starts in limitLowEP
		// unless something sets a new id.
		if(target == null){
			// 0 means no limitation is active
			if(limit!= 0) {
				this.setLimitation(0);
			}
			return;
		}

		// The target is limited on every call, wherever the mob is; only the bystander removal
		// below is tied to the dungeon dimension.
		this.limitHighEP(self,target,limit);
		if (!self.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;

		// Candidates are living entities inside self's box widened by m_82400_(10.0), leaving out
		// self, the target and any entity that self.m_7307_ accepts.
		List<LivingEntity> list = self.m_9236_().m_6443_(LivingEntity.class, self.m_20191_().m_82400_(10.0), (entity) -> entity != self && entity != target && !self.m_7307_(entity));
		if (list.isEmpty()) return;

		DungeonSaveData SAVE = DungeonSaveData.getOverworld(self.f_19853_);
		// Without save data, nothing is moved.
		if (SAVE == null) return;
		SAVE.getStartGenPos();
		// Move bystanders out of the fight to a fixed position
		for (LivingEntity ent : list) {
			// Players for which m_7500_ or m_5833_ is true stay in place; every other candidate
			// gets m_19877_ and then the fixed coordinates.
			if (ent instanceof Player p)
				if (p.m_7500_() || p.m_5833_()) continue;
			ent.m_19877_();
			ent.m_20324_(7, 167, 349);
		}
	}

	default void limitHighEP(Mob self, LivingEntity target,int limit){
		// Ids 1 to 4 select a Limitation branch, and 0 or any unknown id falls through to
		// limitLowEP. Branches 1, 2 and 4 switch toggled skills off with onToggleOff and
		// markDirty, then sync once after the loop.
		if(limit == Limitation.NO_TOGGLE.getId()){
			SkillStorage storage = SkillAPI.getSkillsFrom(target);
			// NO_TOGGLE turns off every toggled skill except ResistSkill ones.
			for (ManasSkillInstance instance : storage.getLearnedSkills()) {
				if (instance.getSkill() instanceof ResistSkill) continue;
				if (instance.isToggled()) {
					instance.setToggled(false);
					instance.onToggleOff(target);
					instance.markDirty();
				}
			}
			storage.syncChanges();
			// For players whose m_7500_ and m_5833_ are both false, m_36321_ runs, two ability
			// flags are cleared, and m_6885_ is called after the changes.
			if (target instanceof Player p)
				if (!p.m_7500_() && !p.m_5833_()) {
					p.m_36321_();
					p.m_150110_().f_35935_ = false;
					p.m_150110_().f_35936_ = false;
					p.m_6885_();
				}

		}else if(limit == Limitation.NO_RESISTANCE.getId()){
			SkillStorage storage = SkillAPI.getSkillsFrom(target);
			for (ManasSkillInstance instance : storage.getLearnedSkills()) {
				// NO_RESISTANCE uses the opposite filter: only ResistSkill instances are turned
				// off, and player abilities are left untouched.
				if (!(instance.getSkill() instanceof ResistSkill)) continue;
				if (instance.isToggled()) {
					instance.setToggled(false);
					instance.onToggleOff(target);
					instance.markDirty();
				}
			}
			storage.syncChanges();
		}else if(limit == Limitation.NO_SKILL.getId()) {
			// Each effect lasts 100 ticks at amplifier 0 with the ambient, visible and icon flags
			// all false, so it lapses unless a later call applies it again.
			target.m_7292_(new MobEffectInstance(TensuraMobEffects.ANTI_SKILL.get(), 100, 0, false, false, false));
			target.m_7292_(new MobEffectInstance(TensuraMobEffects.MAGIC_INTERFERENCE.get(), 100, 0, false, false, false));
			target.m_7292_(new MobEffectInstance(TensuraMobEffects.SILENCE.get(), 100, 0, false, false, false));
			if (target instanceof Player p)
				if (!p.m_7500_() && !p.m_5833_()) {
					p.m_36321_();
					p.m_150110_().f_35935_ = false;
					p.m_150110_().f_35936_ = false;
					p.m_6885_();
				}
		}else if(limit == Limitation.LOWER_SELF.getId()){
			// LOWER_SELF caps the target's EP at self's current EP, adds LIMITED, and then turns
			// off resistances as NO_RESISTANCE does.
			DungeonCapability.setEpLimit(target,TensuraEPCapability.getEP(self));
			target.m_7292_(new MobEffectInstance(BeyondEffects.LIMITED.get(), 100, 0, false, false, false));
			SkillStorage storage = SkillAPI.getSkillsFrom(target);
			for (ManasSkillInstance instance : storage.getLearnedSkills()) {
				if (!(instance.getSkill() instanceof ResistSkill)) continue;
				if (instance.isToggled()) {
					instance.setToggled(false);
					instance.onToggleOff(target);
					instance.markDirty();
				}
			}
			storage.syncChanges();
			if (target instanceof Player p)
				if (!p.m_7500_() && !p.m_5833_()) {
					p.m_36321_();
					p.m_150110_().f_35935_ = false;
					p.m_150110_().f_35936_ = false;
					p.m_6885_();
				}

		}else{
			this.limitLowEP(self,target);
		}
	}

	default void limitLowEP(Mob self,LivingEntity target){
		// Tiers by the target's share of self's EP. With self at 1000, a target at 50 gets all
		// three effects, the ability changes and every toggled skill switched off, resistances
		// included. One at 200 gets two effects and the ability changes, one at 400 only
		// ANTI_SKILL, and one at 600 nothing.
		double EP = TensuraEPCapability.getEP(target);
		double selfEP = TensuraEPCapability.getEP(self);
		if(EP < selfEP*0.1f){
			target.m_7292_(new MobEffectInstance(TensuraMobEffects.ANTI_SKILL.get(), 100, 0, false, false, false));
			target.m_7292_(new MobEffectInstance(TensuraMobEffects.MAGIC_INTERFERENCE.get(), 100, 0, false, false, false));
			target.m_7292_(new MobEffectInstance(TensuraMobEffects.SILENCE.get(), 100, 0, false, false, false));
			if (target instanceof Player p)
				if (!p.m_7500_() && !p.m_5833_()) {
					p.m_36321_();
					p.m_150110_().f_35935_ = false;
					p.m_150110_().f_35936_ = false;
					p.m_6885_();
				}
			SkillStorage storage = SkillAPI.getSkillsFrom(target);
			for (ManasSkillInstance instance : storage.getLearnedSkills()) {
				if (instance.isToggled()) {
					instance.setToggled(false);
					instance.onToggleOff(target);
					instance.markDirty();
				}
			}
			storage.syncChanges();
		}else if(EP < selfEP*0.3f){
			target.m_7292_(new MobEffectInstance(TensuraMobEffects.ANTI_SKILL.get(), 100, 0, false, false, false));
			target.m_7292_(new MobEffectInstance(TensuraMobEffects.MAGIC_INTERFERENCE.get(), 100, 0, false, false, false));
			if (target instanceof Player p)
				if (!p.m_7500_() && !p.m_5833_()) {
					p.m_36321_();
					p.m_150110_().f_35935_ = false;
					p.m_150110_().f_35936_ = false;
					p.m_6885_();
				}
		}else if(EP < selfEP*0.5f){
			target.m_7292_(new MobEffectInstance(TensuraMobEffects.ANTI_SKILL.get(), 100, 0, false, false, false));
		}
	}

	/**
	 * The current limitation id as the implementer stores it: 0 when none, otherwise a Limitation
	 * id.
	 */
	int getLimitation();

	void setLimitation(int limit);

	/**
	 * Ids are compared by value through getId, and 0 is kept for "no limitation" without a
	 * constant of its own.
	 */
	enum Limitation{
		NO_TOGGLE(1),
		NO_RESISTANCE(2),
		NO_SKILL(3),
		LOWER_SELF(4);

		private final int id;

		public int getId() {
			return id;
		}

		Limitation(int id) {
			this.id = id;
		}
	}

}
