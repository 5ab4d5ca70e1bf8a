/*
 * Defines a status effect that, for players, sets max magicule and max aura from a dungeon EP
 * limit, clamps current pools to the new maxima and switches off toggled resistance skills. The
 * constructor records an ADDITION entry of 1.0 for each of the two attributes. m_6385_ rebuilds
 * each entry from the player's base values, and m_6386_ refills both pools.
 */
package io.github.Talvovo.trbeyond.effect;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.effect.template.SkillMobEffect;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;

import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LimitedEffect extends SkillMobEffect {
    /**
     * Shared id for both attribute entries; m_6385_ keeps each entry's id when it rebuilds that
     * entry.
     */
    protected static final String LIMITED = "e0ac7155-4c03-4533-b5ef-bd87e7f2ed35";


    public LimitedEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
        this.m_19472_(
                TensuraAttributeRegistry.MAX_MAGICULE.get(),
                LIMITED,
                1.0,
                AttributeModifier.Operation.ADDITION
        );
        this.m_19472_(
        TensuraAttributeRegistry.MAX_AURA.get(),
                LIMITED,
                1.0,
                AttributeModifier.Operation.ADDITION


        );
    }

    // Caps the player's max magicule and aura so each is half of the dungeon's EP limit
    @Override
    public void m_6385_(LivingEntity target, AttributeMap pAttributeMap, int pAmplifier) {
         // Non-player targets are left untouched by this method.
         if (!(target instanceof Player player))
             return;

         TensuraPlayerCapability.getFrom(player).ifPresent(cap-> {
            double limit = DungeonCapability.getEpLimit(target);
            // A limit of 0 or below changes nothing and skips both the sync and the EP update.
            if (limit <= 0)
                return;

            m_19485_().forEach((key, value) -> {
                AttributeInstance instance = pAttributeMap.m_22146_(key);
                if (instance == null)
                    return;
                AttributeModifier attributemodifier = value;
                instance.m_22130_(attributemodifier);
                // Any attribute other than MAX_MAGICULE, which here can only be MAX_AURA, uses the
                // base aura.
                double value2 = instance.m_22099_().equals(TensuraAttributeRegistry.MAX_MAGICULE.get()) ?
                        cap.getBaseMagicule() : cap.getBaseAura();
                // The amount is half the limit minus the base value. With a limit of 1000, a base
                // of 800 gives -300 and a base of 300 gives +200. The id and operation come from
                // the stored entry.
                instance.m_22125_(
                        new AttributeModifier(
                                attributemodifier.m_22209_(),
                                this.m_19481_() + " " + pAmplifier,
                                limit/2 - value2,
                                attributemodifier.m_22217_()
                        )
                );


            });

            // Runs after all entries are rebuilt, so it clamps to the new maxima: aura 700 against
            // a max of 500 becomes 500.
            cap.setAura(Math.min(player.m_21133_(TensuraAttributeRegistry.MAX_AURA.get()), cap.getAura()));
            cap.setMagicule(Math.min(player.m_21133_(TensuraAttributeRegistry.MAX_MAGICULE.get()), cap.getMagicule()));
            TensuraPlayerCapability.sync(player);
            TensuraEPCapability.updateEP(target);



         });


    }

    // Refills magicule and aura up to the restored maximums
    @Override
    public void m_6386_(LivingEntity target, AttributeMap map, int pAmplifier) {

        // Runs first, so maxMP and maxAP are read after whatever the super call changes.
        super.m_6386_(target, map, pAmplifier);
        double maxMP = target.m_21133_(TensuraAttributeRegistry.MAX_MAGICULE.get());
        double maxAP = target.m_21133_(TensuraAttributeRegistry.MAX_AURA.get());

        if (target instanceof Player player) {
            TensuraPlayerCapability.getFrom(player)
                    .ifPresent(cap -> {
                        // Adding the full maximum and then capping sets the pool to the maximum
                        // for any non-negative current value: 120 of 500 gives min(500, 620) =
                        // 500.
                        cap.setMagicule(Math.min(maxMP, cap.getMagicule() + maxMP));
                    });
            TensuraPlayerCapability.getFrom(player)
                    .ifPresent(cap -> {
                        cap.setAura(Math.min(maxAP, cap.getAura() + maxAP));
                    });
            TensuraPlayerCapability.sync(player);
        }




        // Runs for non-players too, whose pools are not touched above.
        TensuraEPCapability.updateEP(target);
    }

    // Keeps all resistance skills toggled off while the effect is active
    @Override
    public void m_6742_(LivingEntity target, int pAmplifier) {
        SkillStorage storage = SkillAPI.getSkillsFrom(target);
        for (ManasSkillInstance instance : storage.getLearnedSkills()) {
            // Only resistance skills that are toggled on are switched off; each is notified
            // through onToggleOff and marked dirty.
            if (!(instance.getSkill() instanceof ResistSkill) || !instance.isToggled())
                continue;
            instance.setToggled(false);
            instance.onToggleOff(target);
            instance.markDirty();
        }
        // Synced once after the loop, even when no skill changed.
        storage.syncChanges();
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        // True only when pDuration is a multiple of 20, e.g. 40 but not 39.
        return pDuration % 20 == 0;
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // No item stack is listed as a cure.
        return Collections.emptyList();
    }
}
