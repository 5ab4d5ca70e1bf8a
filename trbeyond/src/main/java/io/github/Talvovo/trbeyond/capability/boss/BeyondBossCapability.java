/*
 * Keeps per-player kill counts and last-kill timestamps for six bosses, stores them as NBT and
 * sends them to clients. When Forge fires AttachCapabilitiesEvent for a Player, attach gives that
 * player its own provider, and the provider owns one instance of this class. getFrom looks the
 * instance up through CAPABILITY, the setters change counts and stamp times, and sync sends a
 * SyncBossCapabilityPacket from the server side. serializeNBT and deserializeNBT share the same
 * twelve keys.
 */
package io.github.Talvovo.trbeyond.capability.boss;

import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.SyncBossCapabilityPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the static attach handler on the Forge event bus for the trbeyond mod, so it needs no
 * manual registration.
 */
@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BeyondBossCapability implements IBeyondBossCapability {

    /**
     * Identity key for this data; the provider compares requested capabilities to it with ==, so
     * lookups must pass this exact object.
     */
    public static final Capability<IBeyondBossCapability> CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    private static final ResourceLocation ID =
            new ResourceLocation("trbeyond", "boss_cap");

    /**
     * The counters are public, so code that writes them directly skips the timestamp update that
     * the setKilled methods perform.
     */
    public int killedSpider = 0;
    public int killedCentipede = 0;
    public int killedSerpent = 0;
    public int killedOgre = 0;
    public int killedGozul = 0;
    public int killedMezul = 0;

    /**
     * Wall-clock milliseconds from System.currentTimeMillis, not game ticks; each stays 0 until a
     * setter stamps it or deserializeNBT loads a value.
     */
    private long spiderLastKillTime = 0;
    private long centipedeLastKillTime = 0;
    private long serpentLastKillTime = 0;
    private long ogreLastKillTime = 0;
    private long gozulLastKillTime = 0;
    private long mezulLastKillTime = 0;

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> e) {
        // Only players get a provider from this handler; other entities get nothing from it.
        if (e.getObject() instanceof Player) {
            // The provider is abstract, so an empty anonymous subclass creates it; each player
            // gets a fresh provider and therefore its own counters.
            e.addCapability(ID, new BeyondBossCapabilityProvider() {});
        }
    }

    public static LazyOptional<IBeyondBossCapability> getFrom(Player player) {
        return player.getCapability(CAPABILITY);
    }

    public static void sync(Player player) {
        // Only a ServerPlayer sends anything, so a call with a client-side Player does nothing.
        // The packet holds the data and serverPlayer.m_19879_(), and it goes to players tracking
        // this one and to the player itself.
        if (player instanceof ServerPlayer serverPlayer) {
            getFrom(serverPlayer).ifPresent(data ->
                    BeyondNetwork.sendToAllTrackingAndSelf(
                            new SyncBossCapabilityPacket(data, serverPlayer.m_19879_()),
                            serverPlayer
                    )
            );
        }
    }

    @Override
    public CompoundTag serializeNBT() {
        // Each value is written under a key equal to its field name, and deserializeNBT reads the
        // same keys, so renaming one key here stops saved data from loading into that field.
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("killedSpider", killedSpider);
        tag.m_128405_("killedCentipede", killedCentipede);
        tag.m_128405_("killedSerpent", killedSerpent);
        tag.m_128405_("killedOgre", killedOgre);
        tag.m_128405_("killedGozul", killedGozul);
        tag.m_128405_("killedMezul", killedMezul);
        tag.m_128356_("spiderLastKillTime", spiderLastKillTime);
        tag.m_128356_("centipedeLastKillTime", centipedeLastKillTime);
        tag.m_128356_("serpentLastKillTime", serpentLastKillTime);
        tag.m_128356_("ogreLastKillTime", ogreLastKillTime);
        tag.m_128356_("gozulLastKillTime", gozulLastKillTime);
        tag.m_128356_("mezulLastKillTime", mezulLastKillTime);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Reads back the keys that serializeNBT writes, counters through m_128451_ and timestamps
        // through m_128454_, and overwrites every field.
        killedSpider = nbt.m_128451_("killedSpider");
        killedCentipede = nbt.m_128451_("killedCentipede");
        killedSerpent = nbt.m_128451_("killedSerpent");
        killedOgre = nbt.m_128451_("killedOgre");
        killedGozul = nbt.m_128451_("killedGozul");
        killedMezul = nbt.m_128451_("killedMezul");

        spiderLastKillTime = nbt.m_128454_("spiderLastKillTime");
        centipedeLastKillTime = nbt.m_128454_("centipedeLastKillTime");
        serpentLastKillTime = nbt.m_128454_("serpentLastKillTime");
        ogreLastKillTime = nbt.m_128454_("ogreLastKillTime");
        gozulLastKillTime = nbt.m_128454_("gozulLastKillTime");
        mezulLastKillTime = nbt.m_128454_("mezulLastKillTime");
    }

    @Override
    public int killedSpider() {
        return killedSpider;
    }

    @Override
    public int killedCentipede() {
        return killedCentipede;
    }

    @Override
    public int killedSerpent() {
        return killedSerpent;
    }

    @Override
    public int killedOgre() {
        return killedOgre;
    }

    @Override
    public int killedGozul() {
        return killedGozul;
    }

    @Override
    public int killedMezul() {
        return killedMezul;
    }

    /**
     * Stores the new count and, if it is above 0, stamps the current time. For example,
     * setKilledSpider(2) sets the counter to 2 and spiderLastKillTime to now, while
     * setKilledSpider(0) sets the count to 0 but keeps the old timestamp. The other five setKilled
     * methods follow the same rule.
     */
    @Override
    public void setKilledSpider(int killedSpider) {
        this.killedSpider = killedSpider;
        if (killedSpider > 0) {
            this.spiderLastKillTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setKilledCentipede(int killedCentipede) {
        this.killedCentipede = killedCentipede;
        if (killedCentipede > 0) {
            this.centipedeLastKillTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setKilledSerpent(int killedSerpent) {
        this.killedSerpent = killedSerpent;
        if (killedSerpent > 0) {
            this.serpentLastKillTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setKilledOgre(int killedOgre) {
        this.killedOgre = killedOgre;
        if (killedOgre > 0) {
            this.ogreLastKillTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setKilledGozul(int killedGozul) {
        this.killedGozul = killedGozul;
        if (killedGozul > 0) {
            this.gozulLastKillTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setKilledMezul(int killedMezul) {
        this.killedMezul = killedMezul;
        if (killedMezul > 0) {
            this.mezulLastKillTime = System.currentTimeMillis();
        }
    }

    /**
     * The timestamp setters assign the value as given and leave the kill counters alone, unlike
     * setKilled, which reads the clock itself.
     */
    @Override
    public long getSpiderLastKillTime() {
        return spiderLastKillTime;
    }

    @Override
    public void setSpiderLastKillTime(long time) {
        this.spiderLastKillTime = time;
    }

    @Override
    public long getCentipedeLastKillTime() {
        return centipedeLastKillTime;
    }

    @Override
    public void setCentipedeLastKillTime(long time) {
        this.centipedeLastKillTime = time;
    }

    @Override
    public long getSerpentLastKillTime() {
        return serpentLastKillTime;
    }

    @Override
    public void setSerpentLastKillTime(long time) {
        this.serpentLastKillTime = time;
    }

    @Override
    public long getOgreLastKillTime() {
        return ogreLastKillTime;
    }

    @Override
    public void setOgreLastKillTime(long time) {
        this.ogreLastKillTime = time;
    }

    @Override
    public long getGozulLastKillTime() {
        return gozulLastKillTime;
    }

    @Override
    public void setGozulLastKillTime(long time) {
        this.gozulLastKillTime = time;
    }

    @Override
    public long getMezulLastKillTime() {
        return mezulLastKillTime;
    }

    @Override
    public void setMezulLastKillTime(long time) {
        this.mezulLastKillTime = time;
    }

    /**
     * These return the same fields as the killed accessors but are not declared in the interface,
     * so callers can reach them only through a BeyondBossCapability reference.
     */
    public int getKilledSpider() {
        return killedSpider;
    }

    public int getKilledCentipede() {
        return killedCentipede;
    }

    public int getKilledSerpent() {
        return killedSerpent;
    }

    public int getKilledOgre() {
        return killedOgre;
    }

    public int getKilledGozul() {
        return killedGozul;
    }

    public int getKilledMezul() {
        return killedMezul;
    }
}
