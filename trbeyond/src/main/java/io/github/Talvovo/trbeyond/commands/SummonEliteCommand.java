/*
 * Adds /dungeon summonelite <entity> at permission level 2, summoning the chosen type at the
 * sender's position. It follows the summon steps: check the position, build the entity from a tag
 * holding only its id, move it into place, then run Forge's special-spawn hook or the mob's own
 * spawn setup. Living mobs are tagged with a persistent spawnElite flag before the entity is added
 * to the level. Failures reuse the summon command's translated error messages.
 */
package io.github.Talvovo.trbeyond.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntitySummonArgument;
import net.minecraft.commands.synchronization.SuggestionProviders;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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
    private static final SimpleCommandExceptionType ERROR_FAILED = new SimpleCommandExceptionType(Component.m_237115_("commands.summon.failed"));
    private static final SimpleCommandExceptionType ERROR_DUPLICATE_UUID = new SimpleCommandExceptionType(Component.m_237115_("commands.summon.failed.uuid"));
    private static final SimpleCommandExceptionType INVALID_POSITION = new SimpleCommandExceptionType(Component.m_237115_("commands.summon.invalidPosition"));

    public static void register( CommandDispatcher<CommandSourceStack> dispatcher )
    {
        dispatcher.register(( LiteralArgumentBuilder) Commands.m_82127_("dungeon")
                .requires( ( src ) -> { return src.m_6761_(2); } )
                .then(Commands.m_82127_("summonelite")
                        .then(Commands.m_82129_("entity", EntitySummonArgument.m_93335_()).suggests(SuggestionProviders.f_121645_).executes((commandContext) -> {
                            // This path always passes an empty tag and true for
                            // randomizeProperties, so the mob setup and the elite tagging always
                            // run for mobs.
                            return summonElite(commandContext.getSource(), EntitySummonArgument.m_93338_(commandContext, "entity"), commandContext.getSource().m_81371_(), new CompoundTag(), true);
                        }))));
    }

    private static int summonElite(CommandSourceStack source, ResourceLocation type, Vec3 pos, CompoundTag nbt, boolean randomizeProperties) throws CommandSyntaxException {
        BlockPos blockpos = new BlockPos(pos);
        // A failed position check throws INVALID_POSITION before any entity is created.
        if (!Level.m_46741_(blockpos)) {
            throw INVALID_POSITION.create();
        } else {
            // The id is written into a copy, so the caller's tag is not changed. The copy tells
            // the entity loader which type to build.
            CompoundTag compoundtag = nbt.m_6426_();
            compoundtag.m_128359_("id", type.toString());
            ServerLevel serverlevel = source.m_81372_();
            Entity entity = EntityType.m_20645_(compoundtag, serverlevel, (spawned) -> {
                // The entity is placed at the exact unrounded position while keeping its own yaw
                // and pitch.
                spawned.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, spawned.m_146908_(), spawned.m_146909_());
                return spawned;
            });
            if (entity == null) {
                throw ERROR_FAILED.create();
            } else {
                if (randomizeProperties && entity instanceof Mob) {
                    // If no Forge handler claims the special spawn, the mob runs its own spawn
                    // setup with the local difficulty at its block position.
                    if (!ForgeEventFactory.doSpecialSpawn((Mob)entity, source.m_81372_(), (float)entity.m_20185_(), (float)entity.m_20186_(), (float)entity.m_20189_(), null, MobSpawnType.COMMAND)) {
                        ((Mob)entity).m_6518_(source.m_81372_(), source.m_81372_().m_6436_(entity.m_20183_()), MobSpawnType.COMMAND, (SpawnGroupData)null, (CompoundTag)null);
                    }

                    // This sits inside the Mob branch, so non-mob entities are summoned without
                    // the flag. The spawnElite boolean in Forge persistent data is the only mark
                    // this command adds.
                    if (entity instanceof LivingEntity livingEntity) {
                        livingEntity.getPersistentData().m_128379_("spawnElite", true);
                    }
                }

                // The entity and its passengers are added only after tagging, so the flag is
                // already present when it joins the level. A false result is reported as a
                // duplicate UUID.
                if (!serverlevel.m_8860_(entity)) {
                    throw ERROR_DUPLICATE_UUID.create();
                } else {
                    // The success message names the summoned entity, and the command returns 1.
                    source.m_81354_(Component.m_237110_("commands.summon.success", new Object[]{entity.m_5446_()}), true);
                    return 1;
                }
            }
        }
    }
}
