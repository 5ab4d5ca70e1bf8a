// Stand-in for Mixin's @ModifyArg (the stand-in host applies no mixins).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ModifyArg {
    String[] method() default {};

    At at();
}
