// Stand-in for Minecraft's Team: a scoreboard team (the stand-in host has no scoreboard, so entities have none).
package net.minecraft.world.scores;

public abstract class Team {
    /** getName */
    public abstract String m_5758_();
}
