/*
 * Registers the op-gated "dungeon" command; the requirement sits on the root, so both subcommands
 * need it. "summonelite <entity>" spawns an entity at the source position much like the vanilla
 * summon flow and marks living entities with the persistent flag "spawnElite". "clearChallenge"
 * fails the caller's current challenge through ChallengeEventHandler.failChallenge unless it
 * belongs to the "shrine" category.
 */
package io.github.Talvovo.trbeyond.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.handlers.ChallengeEventHandler;
import io.github.Talvovo.trbeyond.util.ChallengeType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntitySummonArgument;
import net.minecraft.commands.synchronization.SuggestionProviders;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class SummonEliteCommand {
    /**
     * The three error types reuse the commands.summon translation keys, so failures read like the
     * vanilla summon messages.
     */
    private static final SimpleCommandExceptionType ERROR_FAILED = new SimpleCommandExceptionType(Component.m_237115_("commands.summon.failed"));
    private static final SimpleCommandExceptionType ERROR_DUPLICATE_UUID = new SimpleCommandExceptionType(Component.m_237115_("commands.summon.failed.uuid"));
    private static final SimpleCommandExceptionType INVALID_POSITION = new SimpleCommandExceptionType(Component.m_237115_("commands.summon.invalidPosition"));

    static public void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("dungeon").requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("summonelite")
                        .then(Commands.m_82129_("entity", EntitySummonArgument.m_93335_())
                                .suggests(SuggestionProviders.f_121645_)
                                .executes(ctx -> summonElite(ctx.getSource(), EntitySummonArgument.m_93338_(ctx, "entity"), ctx.getSource().m_81371_(), new CompoundTag(), true))))
                .then(Commands.m_82127_("clearChallenge").executes(SummonEliteCommand::clearChallengeCommand)));
    }

    private static int clearChallengeCommand(CommandContext<CommandSourceStack> ctx){
        CommandSourceStack source = ctx.getSource();
        // When this yields null, nothing is sent and the command still returns 1.
        ServerPlayer player = source.m_230896_();
        if (player != null) {
            BeyondPlayerCapability.getFrom(player).ifPresent(cap -> {
                ChallengeType challenge = cap.getChallengeType();
                // The null check comes first so getCategory is never called on a missing
                // challenge; shrine challenges are refused rather than failed.
                if(challenge == null){
                    source.m_81352_(Component.m_237113_("Player doesn't have a challenge"));
                } else if("shrine".equals(challenge.getCategory())){
                    source.m_81352_(Component.m_237113_("Not allowed on shrine challenges."));
                }else {
                    ChallengeEventHandler.failChallenge(player, challenge);
                    source.m_81354_(Component.m_237113_("Challenge removed."), false);
                }

            });
        }
        return 1;
    }

    private static int summonElite(CommandSourceStack pSource, ResourceLocation pType, Vec3 pPos, CompoundTag pNbt, boolean pRandomizeProperties) throws CommandSyntaxException {
        BlockPos blockpos = new BlockPos(pPos);
        // An invalid position throws before any entity is built.
        if (!Level.m_46741_(blockpos)) {
            throw INVALID_POSITION.create();
        } else {
            CompoundTag compoundtag = pNbt.m_6426_();
            // The tag carries the requested type under "id" for the entity-building call that
            // follows.
            compoundtag.m_128359_("id", pType.toString());
            ServerLevel serverlevel = pSource.m_81372_();
            Entity entity = EntityType.m_20645_(compoundtag, serverlevel, (spawned) -> {
                // Each spawned entity is moved to the exact source Vec3 while keeping its own two
                // rotation values.
                spawned.m_7678_(pPos.f_82479_, pPos.f_82480_, pPos.f_82481_, spawned.m_146908_(), spawned.m_146909_());
                return spawned;
            });
            if (entity == null) {
                throw ERROR_FAILED.create();
            } else {
                if (pRandomizeProperties && entity instanceof Mob) {
                    // If ForgeEventFactory.doSpecialSpawn reports the spawn as handled, the mob's
                    // own m_6518_ setup is skipped; otherwise it runs with the local difficulty at
                    // the entity's block position.
                    if (!ForgeEventFactory.doSpecialSpawn((Mob)entity, pSource.m_81372_(), (float)entity.m_20185_(), (float)entity.m_20186_(), (float)entity.m_20189_(), null, MobSpawnType.COMMAND)) {
                        ((Mob)entity).m_6518_(pSource.m_81372_(), pSource.m_81372_().m_6436_(entity.m_20183_()), MobSpawnType.COMMAND, (SpawnGroupData)null, (CompoundTag)null);
                    }
                    // Mob extends LivingEntity, so every entity in this branch gets the flag, and
                    // it is written before the entity is added to the level; entities that are not
                    // Mobs never get it.
                    if(entity instanceof LivingEntity living){
                        living.getPersistentData().m_128379_("spawnElite", true);
                    }
                }

                // When adding the entity fails, the duplicate-UUID error is thrown and no success
                // message is sent.
                if (!serverlevel.m_8860_(entity)) {
                    throw ERROR_DUPLICATE_UUID.create();
                } else {
                    // Success feedback names the entity through its m_5446_ component.
                    pSource.m_81354_(Component.m_237110_("commands.summon.success", entity.m_5446_()), true);
                    return 1;
                }
            }
        }
    }

}
