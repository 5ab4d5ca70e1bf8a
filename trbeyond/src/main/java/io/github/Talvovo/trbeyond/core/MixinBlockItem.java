/*
 * Restricts block placement in the dungeon level from the head of BlockItem.place. Placement goes
 * ahead for players who pass the m_7500_ check and for blocks tagged BeyondTags.DUNGEON_PLACEABLE.
 * Otherwise place returns InteractionResult.FAIL, and outside the dungeon the method is untouched.
 */
package io.github.Talvovo.trbeyond.core;

import io.github.Talvovo.trbeyond.data.BeyondTags;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockItem.class)
public class MixinBlockItem {

    @Inject(method = "place(Lnet/minecraft/world/item/context/BlockPlaceContext;)Lnet/minecraft/world/InteractionResult;", at = @At("HEAD"), cancellable = true)
    public void place(BlockPlaceContext pContext, CallbackInfoReturnable<InteractionResult> cir) {
        if(pContext.m_43725_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            // The player may be null. A null player gets no exemption and no message, but
            // placement is still refused unless the block carries the tag.
            Player player = pContext.m_43723_();
            if(player != null && player.m_7500_())return;

            // The double cast reaches the BlockItem this mixin is merged into, and its block's
            // holder is what gets tested against the tag.
            BlockItem blockItem = (BlockItem) (Object) this;
            if(blockItem.m_40614_().m_204297_().m_203656_(BeyondTags.DUNGEON_PLACEABLE))return;
            if(player != null)player.m_5661_(Component.m_237115_("trbeyond.message.rule_violation.prohibited").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            cir.setReturnValue(InteractionResult.FAIL);
            cir.cancel();
        }
    }
}
