/*
 * Defines the boss data kept for a player: six kill counters, six last-kill timestamps, and NBT
 * conversion through INBTSerializable<CompoundTag>.
 */
package io.github.Talvovo.trbeyond.capability.boss;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IBeyondBossCapability extends INBTSerializable<CompoundTag> {

    int killedSpider();
    int killedCentipede();
    int killedSerpent();
    int killedOgre();
    int killedMezul();
    int killedGozul();

    /**
     * In BeyondBossCapability these also stamp the matching timestamp when the count is positive.
     */
    void setKilledSpider(int killedSpider);
    void setKilledCentipede(int killedCentipede);
    void setKilledSerpent(int killedSerpent);
    void setKilledOgre(int killedOgre);
    void setKilledGozul(int killedGozul);
    void setKilledMezul(int killedMezul);

    /**
     * These take the value as given, in the same milliseconds that the count setters stamp.
     */
    long getSpiderLastKillTime();
    void setSpiderLastKillTime(long time);

    long getCentipedeLastKillTime();
    void setCentipedeLastKillTime(long time);

    long getSerpentLastKillTime();
    void setSerpentLastKillTime(long time);

    long getOgreLastKillTime();
    void setOgreLastKillTime(long time);

    long getGozulLastKillTime();
    void setGozulLastKillTime(long time);

    long getMezulLastKillTime();
    void setMezulLastKillTime(long time);
}
