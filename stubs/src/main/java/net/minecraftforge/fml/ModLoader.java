// Stand-in for Forge's mod loading, as the stand-in host does it: every classpath root with a META-INF/mods.toml is
// a mod file; its @Mod classes are constructed with their own mod event bus, its @Mod.EventBusSubscriber classes
// are registered for this side, and then the registry, capability and lifecycle events (and on the client the
// layer and overlay registration events) are fired on the mod buses.
package net.minecraftforge.fml;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("ModLoader");
    private static final Pattern ADVANCEMENT_FILE = Pattern.compile("data/([^/]+)/advancements/(.+)\\.json");
    /**
     * Forge reads mods.toml with a full TOML parser and fills placeholders such as
     * ${file.jarVersion} from the jar; this pattern takes only a double-quoted modId or version at
     * the start of a line, so version = "${file.jarVersion}" stays that literal text here.
     */
    private static final Pattern KEY_VALUE = Pattern.compile("^\\s*(modId|version)\\s*=\\s*\"([^\"]+)\"");

    /** A loaded mod: its id, version, mod event bus, instance and classpath root. */
    public record ModContainer(String modId, String version, IEventBus bus, Path root, List<Object> instances) {
    }

    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    /**
     * The game loads dimensions and advancements from every data pack through its resource
     * manager; this stub lists only files found in the mod roots, so vanilla and data pack entries
     * are absent from these lists.
     */
    private static final List<ResourceLocation> DIMENSIONS = new ArrayList<>();
    private static final List<ResourceLocation> ADVANCEMENTS = new ArrayList<>();
    private static Dist dist;

    public static synchronized Dist dist() {
        return dist;
    }

    public static synchronized Map<String, ModContainer> mods() {
        return Collections.unmodifiableMap(MODS);
    }

    /** The dimensions that the mods ship as data/NAMESPACE/dimension/NAME.json. */
    public static synchronized List<ResourceLocation> dimensions() {
        return List.copyOf(DIMENSIONS);
    }

    /** The advancements that the mods ship as data/NAMESPACE/advancements/PATH.json. */
    public static synchronized List<ResourceLocation> advancements() {
        return List.copyOf(ADVANCEMENTS);
    }

    /** Loads every mod once per run; later calls (e.g. from other tests) do nothing. */
    public static synchronized void loadMods(Dist side) {
        if (dist != null) {
            if (dist != side) throw new IllegalStateException("Mods are already loaded for " + dist);
            return;
        }
        dist = side;
        net.minecraftforge.fml.loading.FMLEnvironment.dist = side;
        net.minecraft.server.Bootstrap.m_135870_();
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml");
            Map<Path, String> toml = new LinkedHashMap<>();
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                Path root = rootOf(url);
                try (InputStream in = url.openStream()) {
                    toml.put(root, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            List<Class<?>> subscribers = new ArrayList<>();
            // Mods are taken in the order the class loader returns their mods.toml files, while
            // Forge sorts mods by their declared dependencies before constructing them.
            for (Map.Entry<Path, String> file : toml.entrySet()) {
                Map<String, String> declared = modsOf(file.getValue());
                List<String> modIds = new ArrayList<>(declared.keySet());
                declared.forEach((id, version) -> MODS.put(id, new ModContainer(id, version, new EventBus(), file.getKey(), new ArrayList<>())));
                scan(file.getKey(), modIds, subscribers);
            }
            for (Class<?> cls : subscribers) {
                Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                if (!Arrays.asList(sub.value()).contains(side)) continue;
                ModContainer mod = MODS.get(sub.modid().isEmpty() ? modOf(cls) : sub.modid());
                if (mod == null) continue;
                withContext(mod, () -> (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.bus() : MinecraftForge.EVENT_BUS).register(cls));
            }
            for (var registry : RegistryManager.inRegisterOrder()) {
                postToMods(new RegisterEvent(registry));
                Map<String, Integer> byMod = new TreeMap<>();
                registry.m_6566_().stream().filter(id -> MODS.containsKey(id.m_135827_())).forEach(id -> byMod.merge(id.m_135827_(), 1, Integer::sum));
                if (!byMod.isEmpty()) LOGGER.info("Registry {}: {}", registry.m_123023_().m_135782_(), byMod);
            }
            postToMods(new net.minecraftforge.event.entity.EntityAttributeCreationEvent());
            postToMods(new net.minecraftforge.event.entity.EntityAttributeModificationEvent());
            postToMods(new net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent());
            postToMods(new FMLCommonSetupEvent());
            if (side == Dist.CLIENT) {
                postToMods(new FMLClientSetupEvent());
                postToMods(new net.minecraftforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions());
                postToMods(new net.minecraftforge.client.event.EntityRenderersEvent.AddLayers());
                postToMods(new net.minecraftforge.client.event.RegisterGuiOverlaysEvent());
                logClientRegistrations();
            } else {
                postToMods(new FMLDedicatedServerSetupEvent());
            }
            net.minecraftforge.network.NetworkRegistry.channels().forEach((name, channel) -> LOGGER.info("Network channel {}: {} messages", name, channel.messageCount()));
            LOGGER.info("Loaded {} mods: {}", MODS.size(), MODS.keySet());
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    /** Logs what the mods registered for the client, each kind with its count, then builds the renderers as a resource reload does. */
    private static void logClientRegistrations() {
        LOGGER.info("Client: {} entity renderers", net.minecraft.client.renderer.entity.EntityRenderers.count());
        LOGGER.info("Client: {} block entity renderers", net.minecraft.client.renderer.blockentity.BlockEntityRenderers.count());
        LOGGER.info("Client: {} model layer definitions", net.minecraftforge.client.event.EntityRenderersEvent.layerDefinitions().size());
        LOGGER.info("Client: {} armor renderers", software.bernie.geckolib3.renderers.geo.GeoArmorRenderer.count());
        LOGGER.info("Client: {} menu screens", net.minecraft.client.gui.screens.MenuScreens.count());
        List<ResourceLocation> overlays = net.minecraftforge.client.gui.overlay.GuiOverlayManager.getOverlays().stream()
                .map(net.minecraftforge.client.gui.overlay.NamedGuiOverlay::id).filter(id -> MODS.containsKey(id.m_135827_())).toList();
        LOGGER.info("Client: {} GUI overlays {}", overlays.size(), overlays);
        LOGGER.info("Client: {} item properties", net.minecraft.client.renderer.item.ItemProperties.count());
        net.minecraft.client.Minecraft.m_91087_().createRenderers();
    }

    /** A data run: each mod adds its providers to one generator, which then writes their files under output. */
    public static void runData(Path output, boolean validateExisting) throws IOException {
        net.minecraft.data.DataGenerator generator = new net.minecraft.data.DataGenerator(output);
        postToMods(new net.minecraftforge.data.event.GatherDataEvent(generator, new net.minecraftforge.common.data.ExistingFileHelper(validateExisting)));
        generator.m_123917_();
    }

    /** Posts a mod bus event to every mod, then runs the work the mods enqueued. */
    public static synchronized void postToMods(Event event) {
        // Forge dispatches parallel lifecycle events to the mods on worker threads; here each mod
        // gets the event in turn on the calling thread, and enqueued work runs only after every
        // mod has had it.
        for (ModContainer mod : MODS.values()) withContext(mod, () -> mod.bus().post(event));
        if (event instanceof ParallelDispatchEvent parallel) parallel.runQueuedWork();
    }

    private static void withContext(ModContainer mod, Runnable action) {
        ModLoadingContext.get().setActive(mod.modId(), new FMLJavaModLoadingContext(mod.bus()));
        try {
            action.run();
        } finally {
            ModLoadingContext.get().setActive("minecraft", null);
        }
    }

    /** The modId and version of each [[mods]] table of a mods.toml (dependency tables also name modIds). */
    private static Map<String, String> modsOf(String toml) {
        Map<String, String> mods = new LinkedHashMap<>();
        boolean inMods = false;
        String modId = null, version = "0.0NONE";
        for (String line : toml.split("\\R")) {
            String trimmed = line.trim();
            if (trimmed.startsWith("[")) {
                inMods = trimmed.equals("[[mods]]");
                modId = null;
                version = "0.0NONE";
                continue;
            }
            Matcher m = KEY_VALUE.matcher(line);
            if (!inMods || !m.find()) continue;
            if (m.group(1).equals("modId")) modId = m.group(2);
            else version = m.group(2);
            if (modId != null) mods.put(modId, version);
        }
        return mods;
    }

    private static String modOf(Class<?> cls) {
        Path root = rootOfClass(cls);
        return MODS.values().stream().filter(m -> m.root().equals(root)).map(ModContainer::modId).findFirst().orElse(null);
    }

    private static Path rootOfClass(Class<?> cls) {
        try {
            return rootOf(cls.getResource(cls.getSimpleName() + ".class"), cls.getName().replace('.', '/') + ".class");
        } catch (IOException e) {
            return null;
        }
    }

    private static Path rootOf(URL url) throws IOException {
        return rootOf(url, "META-INF/mods.toml");
    }

    private static Path rootOf(URL url, String resource) throws IOException {
        try {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                String jar = uri.getSchemeSpecificPart();
                return Paths.get(URI.create(jar.substring(0, jar.indexOf("!/"))));
            }
            Path path = Paths.get(uri);
            for (int i = resource.split("/").length; i > 0; i--) path = path.getParent();
            return path;
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Finds the @Mod and @Mod.EventBusSubscriber classes and the dimensions of one mod file. */
    private static void scan(Path root, List<String> modIds, List<Class<?>> subscribers) throws IOException, ReflectiveOperationException {
        FileSystem fs = null;
        Path base = root;
        if (Files.isRegularFile(root)) {
            fs = FileSystems.newFileSystem(root);
            base = fs.getPath("/");
        }
        try (Stream<Path> files = Files.walk(base)) {
            List<Path> all = files.filter(Files::isRegularFile).sorted().toList();
            byte[] modMarker = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
            byte[] subMarker = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);
            for (Path file : all) {
                String rel = base.relativize(file).toString().replace('\\', '/');
                // Only files directly under dimension/ count here, while the game also loads
                // dimension files from subfolders of that directory.
                if (rel.matches("data/[^/]+/dimension/[^/]+\\.json")) {
                    String[] parts = rel.split("/");
                    DIMENSIONS.add(new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5)));
                }
                Matcher advancement = ADVANCEMENT_FILE.matcher(rel);
                if (advancement.matches()) ADVANCEMENTS.add(new ResourceLocation(advancement.group(1), advancement.group(2)));
                if (!rel.endsWith(".class")) continue;
                byte[] bytes = Files.readAllBytes(file);
                // Forge finds @Mod and @Mod.EventBusSubscriber classes from the annotation data of
                // its class scan; this stub searches each class file's raw bytes for the
                // annotation descriptors and only then loads the class to read its annotations.
                boolean isMod = contains(bytes, modMarker), isSub = contains(bytes, subMarker);
                if (!isMod && !isSub) continue;
                Class<?> cls = Class.forName(rel.substring(0, rel.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader());
                Mod mod = cls.getAnnotation(Mod.class);
                if (mod != null && modIds.contains(mod.value())) {
                    ModContainer container = MODS.get(mod.value());
                    withContext(container, () -> {
                        try {
                            container.instances().add(cls.getDeclaredConstructor().newInstance());
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("Failed to construct mod " + mod.value(), e);
                        }
                    });
                }
                if (cls.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(cls);
            }
        } finally {
            if (fs != null) fs.close();
        }
    }

    private static boolean contains(byte[] data, byte[] marker) {
        outer:
        for (int i = 0; i <= data.length - marker.length; i++) {
            for (int j = 0; j < marker.length; j++) if (data[i + j] != marker[j]) continue outer;
            return true;
        }
        return false;
    }
}
