// Stand-in of the game's byte buffer that also carries registry access.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public abstract class RegistryFriendlyByteBuf extends ByteBuf {
}
