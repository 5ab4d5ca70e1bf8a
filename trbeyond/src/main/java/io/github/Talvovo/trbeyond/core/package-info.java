/**
 * Marks every parameter and method return value in this package as non-null by default.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.manascore.api.util.MethodsReturnNonnullByDefault;

import javax.annotation.ParametersAreNonnullByDefault;
