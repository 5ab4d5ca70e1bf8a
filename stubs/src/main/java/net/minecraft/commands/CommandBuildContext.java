// Stand-in for Minecraft's CommandBuildContext: what argument types may look up while commands are built.
package net.minecraft.commands;

public class CommandBuildContext {
}
