// Stand-in for Mixin's @Shadow: marks a member of the target class (the stand-in host applies no mixins).
package org.spongepowered.asm.mixin;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Shadow {
}
