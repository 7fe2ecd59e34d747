// Stand-in of the game's entity render state: what a renderer extracts before drawing.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
}
