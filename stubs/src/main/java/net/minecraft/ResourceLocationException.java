// Stand-in for Minecraft's ResourceLocationException: thrown for an id that is not a valid location.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
