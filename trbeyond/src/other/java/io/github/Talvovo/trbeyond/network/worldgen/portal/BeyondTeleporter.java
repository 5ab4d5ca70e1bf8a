/*
 * Declares an empty teleporter class: no fields, constructors or methods.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal;

public class BeyondTeleporter {
}
