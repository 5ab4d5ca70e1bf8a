/*
 * Draws DiabloClawItem as a GeckoLib item, using a new BeyondDiabloClawModel for each renderer
 * instance.
 */
package io.github.Talvovo.trbeyond.items.client;

import io.github.Talvovo.trbeyond.items.weapons.DiabloClawItem;

import software.bernie.geckolib3.renderers.geo.GeoItemRenderer;

public class BeyondDiabloClawRenderer  extends GeoItemRenderer<DiabloClawItem> {
    public BeyondDiabloClawRenderer(){super(new BeyondDiabloClawModel());}
}
