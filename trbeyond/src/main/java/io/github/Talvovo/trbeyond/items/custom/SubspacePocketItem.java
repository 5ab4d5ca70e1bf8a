/*
 * Implements an item that keeps a storage inventory in its own stack NBT, under the
 * "SpatialStorage" list, and can also hold stored subordinate creatures. Each handler rebuilds a
 * SubspacePocketContainer from that tag using the item's three capacities, changes it, and writes
 * it back, so the tag is the only persistent state. A normal use opens the container screen on the
 * server. Sneak-using it on a subordinate turns the creature into a stored-subordinate item and
 * removes the creature, and sneak-using it on a block releases the first stored subordinate beside
 * the clicked face.
 */
package io.github.Talvovo.trbeyond.items.custom;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.extra.ShadowMotionSkill;
import com.github.manasmods.tensura.api.entity.subclass.IElementalSpirit;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.item.custom.ShadowStorageItem;
import com.github.manasmods.tensura.util.TensuraRarity;

import io.github.Talvovo.trbeyond.client.screen.SubspaceContainerMenu;
import io.github.Talvovo.trbeyond.container.SubspacePocketContainer;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class SubspacePocketItem extends Item {
    /**
     * These three capacities are passed to each SubspacePocketContainer this class builds, so
     * every stack of one registered pocket item shares the same limits.
     */
    public int storageCapacity;
    public int maxStackSize;
    public int subordinateCapacity;
    public SubspacePocketItem(int storageCapacity,int maxStackSize,int subordinateCapacity) {
        // The stack size of 1 gives each pocket its own SpatialStorage tag, so two pockets never
        // merge their contents.
        super(new Item.Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(TensuraRarity.UNIQUE).m_41487_(1));
        this.storageCapacity = storageCapacity;
        this.maxStackSize = maxStackSize;
        this.subordinateCapacity = subordinateCapacity;
    }
    /**
     * Returning false from this Item hook reports that the pocket may not be placed inside other
     * container items.
     */
    @Override
    public boolean m_142095_() {
        return false;
    }
  @Override
  public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player pPlayer, InteractionHand hand) {
    ItemStack stack = pPlayer.m_21120_(hand);
    // The menu is opened only on the server and only when the player is not sneaking, which leaves
    // sneak-use free for the store and release paths below.
    if (!level.f_46443_ && stack.m_41720_() instanceof SubspacePocketItem && !pPlayer.m_6047_()) {
        // The stack is also written into the extra-data buffer, so the client can build its
        // SubspaceContainerMenu around the same stack.
        NetworkHooks.openScreen(((ServerPlayer) pPlayer),
                new SimpleMenuProvider((windowId, playerInventory, player) -> {
                    return new SubspaceContainerMenu(windowId, playerInventory, player, stack);
                }, stack.m_41611_()),(buffer -> buffer.m_130055_(stack)));
    }
    return InteractionResultHolder.m_19098_(stack);
  }
    /**
     * The open menu is closed only when it is backed by the dropped stack. Returning true always
     * lets the drop go ahead.
     */
    @Override
    public boolean onDroppedByPlayer(ItemStack item, Player player) {
        if(player.m_242612_() && player.f_36096_ instanceof SubspaceContainerMenu menu){
            if(menu.isThisContainerItem(item)) {
                player.m_6915_();
            }
        }
        return true;
    }

    @Override
    public @NotNull InteractionResult m_6225_(UseOnContext pContext) {
        Player player = pContext.m_43723_();
        Level level = pContext.m_43725_();
        // Storing and releasing run only on the server level, because they change NBT and spawn
        // entities there.
        if(level instanceof ServerLevel serverLevel){
            if (player != null && player.m_6047_()) {
                BlockPos blockpos = pContext.m_8083_();
                // The permission check is made at the clicked block. If it fails, nothing is
                // released and PASS is returned.
                if (level.m_7966_(player, blockpos)) {
                    ItemStack stack = pContext.m_43722_();
                    SubspacePocketContainer container = new SubspacePocketContainer(storageCapacity,maxStackSize,subordinateCapacity);
                    // Type 10 asks for compound entries, and getOrCreate means a pocket with no
                    // tag loads as an empty container.
                    container.m_7797_(stack.m_41784_().m_128437_("SpatialStorage", 10));
                    // Try to retrieve the subordinate at the first index only
                    int firstSubordinateIndex = container.getFirstSubordinateItemIndex();
                    // A result of -1 means no subordinate is stored, so the tag is left untouched.
                    if (firstSubordinateIndex != -1) {
                        ItemStack subordinateItem = container.getSubordinateItem(firstSubordinateIndex);
                        if (subordinateItem.m_41720_() instanceof ShadowStorageItem shadowStorageItem) {
                            // The creature is placed in the block next to the clicked face. For
                            // example, clicking the top of a block at y=64 places it at y=65,
                            // while the release effects play two blocks out, at y=66.
                            BlockPos placePos = pContext.m_8083_().m_121945_(pContext.m_43719_());
                            shadowStorageItem.m_142131_(player, serverLevel, subordinateItem, placePos);
                            releaseCreatureEffects(serverLevel, pContext.m_8083_().m_5484_(pContext.m_43719_(), 2));
                        }
                        // The entry is removed even when it is not a ShadowStorageItem, so such an
                        // entry leaves the pocket without spawning anything.
                        container.removeSubordinateItem(firstSubordinateIndex);
                        // The container is a temporary copy, so without writing it back the
                        // removal would not persist and the creature could be released again.
                        stack.m_41784_().m_128365_("SpatialStorage", container.m_7927_());
                        player.m_150109_().m_6596_();
                    }

                }
            }
        }
        return InteractionResult.PASS;
    }
    /**
     * The whole store path runs only on the server and only while the player is sneaking. CONSUME
     * is returned on both sides, even when nothing is stored.
     */
    @NotNull
    @Override
    public InteractionResult m_6880_(ItemStack pStack, Player pPlayer, @NotNull LivingEntity pInteractionTarget, @NotNull InteractionHand pUsedHand) {
        if(!pPlayer.m_9236_().m_5776_()) {
            if (pPlayer.m_6047_()) {
                if (canStoreEntity(pInteractionTarget,pPlayer)) {
                    SubspacePocketContainer container = new SubspacePocketContainer(storageCapacity,maxStackSize,subordinateCapacity);
                    container.m_7797_(pStack.m_41784_().m_128437_("SpatialStorage", 10));

                    // A full subordinate section stops the capture, and the target is left in the
                    // world.
                    if (container.canStoreSubordinate()) {
                        // The shadow item serializes the live entity, so it must be built before
                        // the entity is discarded.
                        ItemStack shadowItem = createShadowItem(pInteractionTarget);
                        container.storeSubordinate(shadowItem);
                        pStack.m_41784_().m_128365_("SpatialStorage", container.m_7927_());
                        // The effects read the entity's position and bounding box, so they also
                        // run before the discard on the next line.
                        storeCreatureEffects(pInteractionTarget);
                        pInteractionTarget.m_146870_();
                        pPlayer.m_150109_().m_6596_();
                    }
                }
            }
        }
        return InteractionResult.CONSUME;
    }
    /**
     * Builds a STORED_SUBORDINATE stack, named in gold after the entity. It holds the entity's
     * full NBT, EP, health, spiritual health and registry key, and the key becomes the text "null"
     * if the type is unregistered.
     */
    private ItemStack createShadowItem(LivingEntity entity) {
        ItemStack shadowItem = new ItemStack(BeyondItems.STORED_SUBORDINATE.get());
        shadowItem.m_41714_(Component.m_237113_(entity.m_7755_().getString()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)));
        CompoundTag data = shadowItem.m_41784_();
        data.m_128365_("ShadowData", entity.serializeNBT());
        data.m_128347_("ShadowEP",TensuraEPCapability.getEP(entity));
        data.m_128347_("ShadowHP",entity.m_21223_());
        data.m_128347_("ShadowSHP",TensuraEPCapability.getSpiritualHealth(entity));
        data.m_128359_("EntityType",String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())));
        return shadowItem;
    }
    /**
     * The checks run in order: players are never stored, the target must be the user's
     * subordinate, and elemental spirits with a positive summoning tick are refused.
     * MONSTER-tagged types are then accepted without the ShadowMotionSkill air check, which
     * decides only for the remaining creatures.
     */
    private static boolean canStoreEntity(LivingEntity target, LivingEntity user) {
        if (target instanceof Player) return false;
        if (!SkillHelper.isSubordinate(user, target)) return false;
        if (target instanceof IElementalSpirit && ((IElementalSpirit)target).getSummoningTick() > 0) return false;
        if(target.m_6095_().m_204039_(TensuraTags.EntityTypes.MONSTER)) return true;
        return !ShadowMotionSkill.shouldConsumeAir(target);
    }
    private void storeCreatureEffects(LivingEntity entity) {
        ServerLevel level = (ServerLevel) entity.m_9236_();
        level.m_5594_(null, entity.m_20097_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
        Vec3 vec = entity.m_20191_().m_82399_();
        // Spawns 100 particles around the centre of the bounding box, with a spread of 1.5 on each
        // axis and a speed of 0.
        level.m_8767_(ParticleTypes.f_123809_, vec.m_7096_(), vec.m_7098_(), vec.m_7094_(), 100, 1.5D, 1.5D, 1.5D, 0.0D);
    }
    private void releaseCreatureEffects(ServerLevel level, BlockPos blockPos) {
        // Three sounds are stacked at the release position.
        level.m_5594_(null, blockPos, SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 1.0F);
        level.m_5594_(null, blockPos, SoundEvents.f_144242_, SoundSource.PLAYERS, 1.0F, 1.0F);
        level.m_5594_(null, blockPos, SoundEvents.f_215671_, SoundSource.PLAYERS, 1.0F, 1.0F);
        // These particles use the block's integer corner coordinates rather than its centre.
        level.m_8767_(ParticleTypes.f_123755_, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), 100, 1.5D, 1.5D, 1.5D, 0.0D);
    }


}
