/*
 * Empty class with no fields or methods, holding no state.
 */
package io.github.Talvovo.trbeyond.client.renderer;

public class RenderQue {
}
