// Stand-in of the game's chunk: holds its attachments and its unsaved flag.
package net.minecraft.world.level.chunk;

import net.neoforged.neoforge.attachment.AttachmentHolder;

public class LevelChunk extends AttachmentHolder {
    private final int x, z;
    private boolean unsaved;

    public LevelChunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public void markUnsaved() {
        unsaved = true;
    }

    public boolean isUnsaved() {
        return unsaved;
    }
}
