/*
 * Declares an empty class in the projectile package, with no fields or methods.
 */
package io.github.Talvovo.trbeyond.entity.projectile;

public class ThrownMinosBardicheProjectileCharged {
}
