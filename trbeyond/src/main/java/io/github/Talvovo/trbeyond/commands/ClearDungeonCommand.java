/*
 * Registers two operator commands that share state through public static fields. createdungeon
 * only stores a structure count and two probabilities, then raises the createDungeon flag for
 * other code to act on. cleardungeon resets cooldowns and the loaded flag in DungeonSaveData,
 * discards every non-player entity in the trbeyond:dungeon level, and replaces each non-air block
 * in a square around the origin with air. It then raises dungeonCleared. Nothing in this class
 * sets either flag back to false.
 */
package io.github.Talvovo.trbeyond.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.List;

import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class ClearDungeonCommand {
    public static boolean dungeonCleared = false;
    public static boolean createDungeon = false;

    /**
     * These defaults stay in effect until createdungeon overwrites them. The values live only in
     * these static fields.
     */
    public static int NUM_STRUCTURES = 10;
    public static double LOOPBACK_PROB = 0.75;
    public static double DEADEND_PROB = 0.60;

    public static void register( CommandDispatcher<CommandSourceStack> dispatcher )
    {
        // Only sources that pass the level-2 permission check may run either command.
        dispatcher.register( (LiteralArgumentBuilder) Commands.m_82127_( "cleardungeon" ).requires( (sourceStack) -> {
            return sourceStack.m_6761_( 2 );
        } ).executes( (context) -> {
            return clearDungeon( (CommandSourceStack) context.getSource() );
        } ));

        // executes is attached only to the deepest node, so all three arguments are required.
        // Brigadier rejects a count below 1 or a probability outside 0.0 to 1.0 before
        // createDungeon runs.
        dispatcher.register((LiteralArgumentBuilder)
                Commands.m_82127_("createdungeon").requires((sourceStack) -> {
                    return sourceStack.m_6761_(2);
                }).then(Commands.m_82129_("num_structures", IntegerArgumentType.integer(1))
                        .then(Commands.m_82129_("loopback_prob", DoubleArgumentType.doubleArg(0.0D, 1.0D))
                                .then(Commands.m_82129_("deadend_prob", DoubleArgumentType.doubleArg(0.0D, 1.0D))
                                        .executes((context) -> {
                                            return createDungeon((CommandSourceStack)context.getSource(),
                                                    IntegerArgumentType.getInteger(context, "num_structures"),
                                                    DoubleArgumentType.getDouble(context, "loopback_prob"),
                                                    DoubleArgumentType.getDouble(context, "deadend_prob"));
                                        })))));
    }

    /**
     * Builds nothing itself. It overwrites the statics, echoes the new values to the sender, and
     * sets the flag, always returning 1.
     */
    private static int createDungeon(CommandSourceStack source, int numStructures, double loopbackProb, double deadendProb) {
        NUM_STRUCTURES = numStructures;
        LOOPBACK_PROB = loopbackProb;
        DEADEND_PROB = deadendProb;

        source.m_81354_(Component.m_237113_("Dungeon parameters set:"), false);
        source.m_81354_(Component.m_237113_(" - NUM_STRUCTURES: " + NUM_STRUCTURES), false);
        source.m_81354_(Component.m_237113_(" - LOOPBACK_PROB: " + LOOPBACK_PROB), false);
        source.m_81354_(Component.m_237113_(" - DEADEND_PROB: " + DEADEND_PROB), false);

        createDungeon = true;
        return 1;
    }

    private static int clearDungeon( CommandSourceStack source )
    {
        // The key names trbeyond:dungeon in the dimension registry. If the server has no such
        // level, the command reports an error and returns 0 before anything is changed.
        ResourceKey<Level> dungeonDim = ResourceKey.m_135785_(
                ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")),
                new ResourceLocation("trbeyond", "dungeon"));
        ServerLevel dungeon = source.m_81377_().m_129880_(dungeonDim);

        if (dungeon == null) {
            source.m_81352_(Component.m_237113_("Dungeon dimension not found."));
            return 0;
        }
        // Save data is fetched through getOverworld with the dungeon level. Both cooldown sets are
        // cleared, and the loaded flag is set false.
        DungeonSaveData.getOverworld(dungeon).clearAllChestCooldown();
        DungeonSaveData.getOverworld(dungeon).clearAllShrineCooldown();
        DungeonSaveData.getOverworld(dungeon).setLoaded(false);

        for (ServerLevel serverLevel : source.m_81377_().m_129785_()) {
            if (serverLevel.m_46472_() == dungeonDim) {
                // Use EntityLookup to get all entities in the dungeon level
                List<Entity> toDiscard = new ArrayList<>();
                serverLevel.m_142646_().m_142273_().forEach(entity -> {
                    // Players and entities already marked removed are skipped.
                    if (!entity.m_213877_() && !(entity instanceof Player)) {
                        toDiscard.add(entity);
                    }
                });
                toDiscard.forEach(Entity::m_146870_);
            }
        }

        int minY = dungeon.m_141937_();
        int maxY = dungeon.m_151558_();
        // x and z each run from -1024 to 1024 inclusive, which is 2049 values, or 4,198,401
        // columns. For a level 384 blocks tall, that is about 1.6 billion block checks inside this
        // one command call.
        int radius = 1024; // Limit clearing to 1024 blocks around (0, 0)

        for (int x = -radius; x <= radius; x++) {
            // minY is inclusive and maxY exclusive.
            for (int y = minY; y < maxY; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // Positions that are already air are skipped, so only occupied blocks are
                    // written.
                    if (!dungeon.m_8055_(new BlockPos(x, y, z)).m_60795_()) {
                        dungeon.m_46597_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_()); // Air block
                    }
                }
            }
        }

        source.m_81354_(Component.m_237113_("Dungeon cleared."), true);

        dungeonCleared = true;
        return 1;
    }
}
