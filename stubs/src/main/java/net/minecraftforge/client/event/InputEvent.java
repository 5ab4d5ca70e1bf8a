// Stand-in for Forge's InputEvent: the client's key and mouse input (not cancelable, as in Forge's base class).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** Fired when a use, attack or pick-block key mapping is triggered; cancelling it stops the action. */
    @net.minecraftforge.eventbus.api.Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final int button;
        private final net.minecraft.client.KeyMapping keyMapping;
        private final net.minecraft.world.InteractionHand hand;

        public InteractionKeyMappingTriggered(int button, net.minecraft.client.KeyMapping keyMapping, net.minecraft.world.InteractionHand hand) {
            this.button = button;
            this.keyMapping = keyMapping;
            this.hand = hand;
        }

        public int getButton() {
            return button;
        }

        public net.minecraft.client.KeyMapping getKeyMapping() {
            return keyMapping;
        }

        public net.minecraft.world.InteractionHand getHand() {
            return hand;
        }
    }
}
