// Stand-in for Minecraft's MinecraftServer: the stand-in host's server. It holds the levels (the overworld and each
// data/*/dimension/*.json that a mod ships), the players and the commands, runs tasks and ticks.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.*;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

/**
 * Keeps levels, players, rules and commands in memory. start creates the overworld and each mod
 * dimension, loads configs, registers commands and fills villager trades before the start events.
 * Each tick runs the queued tasks, then ticks every level between the two server tick events.
 */
public class MinecraftServer implements CommandSource, java.util.concurrent.Executor {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger("MinecraftServer");
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final net.minecraft.world.level.GameRules gameRules = new net.minecraft.world.level.GameRules();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<Component> consoleMessages = new ArrayList<>();
    private Commands commands;
    private Difficulty difficulty = Difficulty.NORMAL;
    private final net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager structureManager =
            new net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager();
    private int tickCount;
    private volatile boolean running = true;

    /** Creates the levels, fires the server start events and registers the commands. */
    public void start() {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        for (ResourceLocation dimension : ModLoader.dimensions()) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Level.DIMENSION_REGISTRY, dimension);
            levels.putIfAbsent(key, new ServerLevel(this, key));
        }
        levels.keySet().forEach(key -> LOGGER.info("Created level {}", key.m_135782_()));
        // Configs are read when the server starts, from the run directory: a SERVER config from world/serverconfig/, the others from config/.
        for (var config : net.minecraftforge.fml.ModLoadingContext.getConfigs()) {
            if (config.getType() == net.minecraftforge.fml.config.ModConfig.Type.CLIENT && ModLoader.dist() != net.minecraftforge.api.distmarker.Dist.CLIENT) continue;
            java.nio.file.Path file = java.nio.file.Path.of(config.getType() == net.minecraftforge.fml.config.ModConfig.Type.SERVER ? "world/serverconfig" : "config", config.getFileName());
            config.getSpec().load(file);
            LOGGER.info("Loaded {} config {} for {}: {} values", config.getType(), file, config.getModId(), config.getSpec().getValues().size());
        }
        java.util.List<String> rules = new ArrayList<>();
        net.minecraft.world.level.GameRules.keys().forEach(key -> rules.add(key.m_46328_()));
        LOGGER.info("Game rules: {}", rules);
        ServerLifecycleHooks.setCurrentServer(this);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        commands = new Commands(Commands.CommandSelection.DEDICATED);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_(), Commands.CommandSelection.DEDICATED));
        for (VillagerProfession profession : ForgeRegistries.VILLAGER_PROFESSIONS.getValues()) {
            // Each profession starts from five empty trade levels, so listeners see no vanilla
            // trades, unlike Forge, which fills the event with the existing trades.
            Int2ObjectOpenHashMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>());
            MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            Int2ObjectOpenHashMap<VillagerTrades.ItemListing[]> byLevel = new Int2ObjectOpenHashMap<>();
            trades.forEach((level, list) -> byLevel.put((int) level, list.toArray(new VillagerTrades.ItemListing[0])));
            VillagerTrades.f_35627_.put(profession, byLevel);
        }
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** A player joins the overworld at its spawn point. */
    public ServerPlayer joinPlayer(String name, int permissionLevel) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        if (permissionLevel > 0) playerList.m_5749_(profile, permissionLevel);
        ServerPlayer player = new ServerPlayer(this, m_129783_(), profile);
        playerList.m_11314_().add(player);
        m_129783_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return new ArrayList<>(levels.values());
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getGameRules: the rules of all levels */
    public net.minecraft.world.level.GameRules m_129900_() {
        return gameRules;
    }

    /** getAdvancements */
    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    /** createCommandSourceStack: the console, with permission level 4 */
    public CommandSourceStack m_129893_() {
        ServerLevel overworld = m_129783_();
        return new CommandSourceStack(this, Vec3.m_82512_(overworld.m_220360_()), overworld, 4, "Server", this, null);
    }

    /** The command source of a player, with its op level. */
    public CommandSourceStack sourceOf(ServerPlayer player) {
        return new CommandSourceStack(player, player.m_20182_(), player.m_9236_(), playerList.permissionLevel(player.m_36316_()),
                player.m_36316_().getName(), this, player);
    }

    /** getWorldData().getDifficulty() */
    public Difficulty difficulty() {
        return difficulty;
    }

    /** setDifficulty */
    public void m_129827_(Difficulty difficulty, boolean forced) {
        // The forced flag is ignored here, unlike Minecraft, which leaves a locked difficulty
        // unchanged unless forced and uses hard on a hardcore world.
        this.difficulty = difficulty;
    }

    /** getStructureManager */
    public net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager m_236738_() {
        return structureManager;
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    @Override
    public void execute(Runnable task) {
        // Always queues the task for the next tick, unlike Minecraft, which runs it at once when
        // called on the server thread.
        tasks.add(task);
    }

    /** tickServer: queued tasks, then the server tick events around the level ticks. */
    public void m_5705_(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerLevel level : m_129785_()) level.m_8793_(hasTimeLeft);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** isRunning */
    public boolean m_130010_() {
        return running;
    }

    /** halt */
    public void m_7570_(boolean waitForShutdown) {
        // waitForShutdown is ignored, unlike Minecraft, which joins the server thread when it is
        // true.
        if (running) {
            running = false;
            MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        }
    }

    @Override
    public void m_213846_(Component message) {
        consoleMessages.add(message);
        System.out.println("[Server] " + message.getString());
    }

    /** What the console has been sent, oldest first. */
    public List<Component> consoleMessages() {
        return consoleMessages;
    }
}
