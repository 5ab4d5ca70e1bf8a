// Stand-in for Forge's EntityAttributeCreationEvent: mods give their entity types their attributes.
package net.minecraftforge.event.entity;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class EntityAttributeCreationEvent extends Event implements IModBusEvent {
}
