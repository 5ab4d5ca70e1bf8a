/*
 * Contract for a single per-entity elite flag with its read and write methods.
 */
package io.github.Talvovo.trbeyond.capability.entities;

public interface IEliteMobCapability {
    boolean isElite();
    void setElite(boolean elite);
}
