// Stand-in for Minecraft's BaseSpawner: only named as the (here always absent) spawner of a special spawn.
package net.minecraft.world.level;

public abstract class BaseSpawner {
}
