package io.github.Talvovo.trbeyond;

import io.github.Talvovo.trbeyond.commands.ClearDungeonCommand;
import io.github.Talvovo.trbeyond.commands.DungeonStatsCommand;
import io.github.Talvovo.trbeyond.commands.SummonEliteCommand;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.data.BeyondBlockStateProvider;
import io.github.Talvovo.trbeyond.data.BeyondBlockTagProvider;
import io.github.Talvovo.trbeyond.data.BeyondEntityEPProvider;
import io.github.Talvovo.trbeyond.data.BeyondEntityTypeTagProvider;
import io.github.Talvovo.trbeyond.data.BeyondGearEPProvider;
import io.github.Talvovo.trbeyond.data.BeyondItemModelProvider;
import io.github.Talvovo.trbeyond.data.BeyondLanguageProvider;
import io.github.Talvovo.trbeyond.handlers.CapabilityHandler;
import io.github.Talvovo.trbeyond.handlers.TaskHandler;
import io.github.Talvovo.trbeyond.loot.BeyondLootModifiers;
import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.registry.battlewill.BeyondUtilityArts;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.effects.BeyondAnimatedEffects;
import io.github.Talvovo.trbeyond.registry.effects.BeyondEffects;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondArmorItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondFoodItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import io.github.Talvovo.trbeyond.registry.menu.BeyondMenus;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;
import io.github.Talvovo.trbeyond.registry.structures.BeyondStructures;
import io.github.Talvovo.trbeyond.util.BeyondItemProperties;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.data.DataGenerator;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The mod's entry point. The static listeners below go on the mod bus (register(TRBeyond.class)
 * takes only static methods), the instance ones on the Forge bus (register(this) takes only
 * instance methods).
 */
@Mod("trbeyond")
public class TRBeyond {
    private static final Logger LOGGER = LogManager.getLogger(TRBeyond.class);
    /**
     * Work waiting for its tick; each entry holds the ticks it still has to wait.
     */
    private static final Queue<Work> WORK_QUEUE = new ConcurrentLinkedQueue<>();

    public TRBeyond() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Blocks come before block entities and items, which refer to them.
        BeyondBlocks.register(modEventBus);
        BeyondBlockEntities.register(modEventBus);
        BeyondItems.register(modEventBus);
        BeyondToolItems.init(modEventBus);
        BeyondArmorItems.init(modEventBus);
        BeyondFoodItems.init(modEventBus);
        BeyondAnimatedEffects.register(modEventBus);
        BeyondEntities.register(modEventBus);
        BeyondMenus.register(modEventBus);
        BeyondSoundEvents.register(modEventBus);
        BeyondEffects.init(modEventBus);
        BeyondEnchantments.init(modEventBus);
        BeyondStructures.init(modEventBus);
        BeyondLootModifiers.init(modEventBus);
        BeyondUtilityArts.register(modEventBus);
        LOGGER.info("TRBeyond registries attached to the mod event bus");

        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
        LOGGER.info("TRBeyond server config registered");
        BeyondNetwork.register();
        LOGGER.info("TRBeyond network channel trbeyond:main registered");
        // Every gamerule key is null until this runs, so it runs before anything can read one.
        BeyondGamerules.registryGameRules();
        LOGGER.info("TRBeyond game rules registered");

        // Registering the class picks up only the static listeners, onRegisterCapabilities and
        // onGatherData, which fire on the mod bus.
        modEventBus.register(TRBeyond.class);
        // The item model properties are client-side; nothing else hands BeyondItemProperties the client setup.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // The event class is passed explicitly, and false leaves out cancelled events. On a
            // dedicated server this listener is never added.
            modEventBus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class, BeyondItemProperties::addItemProperties);
        }
        // Registering the instance picks up onServerTick, onLevelTick and onRegisterCommands,
        // which fire on the Forge bus.
        MinecraftForge.EVENT_BUS.register(this);
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * Runs the action on the server thread at the end of the server tick that is the given number
     * of ticks from now; 0 or less means the end of the next tick.
     */
    public static void queueServerWork(int ticks, Runnable action) {
        // The queue is concurrent, so this may be called from any thread. The countdown itself
        // only runs on the server thread in onServerTick.
        WORK_QUEUE.add(new Work(ticks, action));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts. Without this, each server tick would count every entry down
        // twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Work queued while this runs (nested calls) is not in the snapshot, so it waits a full
        // tick before its first count.
        List<Work> due = new ArrayList<>();
        // Worked example: work queued during tick N with ticks 2 drops to 1 at the end of N and to
        // 0 at the end of N+1, and runs then.
        for (Work work : new ArrayList<>(WORK_QUEUE)) {
            if (--work.ticks <= 0) {
                // Work does not override equals, so this removes exactly this entry even if
                // another holds the same ticks and action. It leaves the queue before it runs, so
                // an action that throws is not retried.
                WORK_QUEUE.remove(work);
                due.add(work);
            }
        }
        // Actions run only after the scan, so work they queue goes into the live queue and not
        // into the list being walked.
        for (Work work : due) {
            try {
                work.action.run();
            } catch (RuntimeException e) {
                LOGGER.error("Queued server work failed", e);
            }
        }
    }

    /** TaskHandler's tasks count the ticks of their own level. */
    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // Client levels are skipped, and each server level's tasks are ticked once per level tick
        // at its end.
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level) TaskHandler.tick(level);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        ClearDungeonCommand.register(event.getDispatcher());
        DungeonStatsCommand.register(event.getDispatcher());
        SummonEliteCommand.register(event.getDispatcher());
        LOGGER.info("TRBeyond commands registered");
    }

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        CapabilityHandler.registerCapabilities(event);
        LOGGER.info("TRBeyond capabilities registered");
    }

    /**
     * Models, block states and language files are client data; tags and EP tables are server data.
     */
    @SubscribeEvent
    public static void onGatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        // A provider given false by includeClient or includeServer is not run for this data run.
        generator.addProvider(event.includeClient(), new BeyondBlockStateProvider(generator, event.getExistingFileHelper()));
        generator.addProvider(event.includeClient(), new BeyondItemModelProvider(event));
        generator.addProvider(event.includeClient(), new BeyondLanguageProvider(event));
        generator.addProvider(event.includeServer(), new BeyondBlockTagProvider(event));
        generator.addProvider(event.includeServer(), new BeyondEntityTypeTagProvider(event));
        generator.addProvider(event.includeServer(), new BeyondEntityEPProvider(event));
        generator.addProvider(event.includeServer(), new BeyondGearEPProvider(event));
        LOGGER.info("TRBeyond data providers added");
    }

    private static final class Work {
        /**
         * Counts down in onServerTick only; an entry is removed once it reaches 0 or less.
         */
        private int ticks;
        private final Runnable action;

        private Work(int ticks, Runnable action) {
            this.ticks = ticks;
            this.action = action;
        }
    }
}
