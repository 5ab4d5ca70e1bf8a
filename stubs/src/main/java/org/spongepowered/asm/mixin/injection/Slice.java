// Stand-in for Mixin's @Slice: only named by MixinExtras's @ModifyReturnValue.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Slice {
}
