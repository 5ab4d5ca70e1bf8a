// Stand-in for Forge's InputEvent: the client's key and mouse input (not cancelable, as in Forge's base class).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
}
