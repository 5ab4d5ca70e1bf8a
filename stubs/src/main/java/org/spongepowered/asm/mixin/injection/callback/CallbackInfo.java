// Stand-in for Mixin's CallbackInfo: lets an injector cancel the target method.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        // Throws IllegalStateException here; Mixin throws its own CancellationException.
        if (!cancellable) throw new IllegalStateException("This injector is not cancellable");
        cancelled = true;
    }
}
