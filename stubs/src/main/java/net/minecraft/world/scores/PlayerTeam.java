// Stand-in for Minecraft's PlayerTeam: only what this project calls.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class PlayerTeam extends Team {
    /** formatNameForTeam: the stand-in host has no scoreboard teams, so the name is not decorated */
    public static MutableComponent m_83348_(Team team, Component name) {
        return name.m_6881_();
    }
}
