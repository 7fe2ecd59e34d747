// Stand-in of the game's sign block entity: its front text, saved with the block, and the one
// player allowed to edit it; the lines that player's sign edit screen sends replace the text.
package net.minecraft.world.level.block.entity;

import java.util.List;
import java.util.UUID;

import com.google.gson.JsonArray;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.FilteredText;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private UUID editeur;

    public SignBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public SignText getFrontText() {
        return frontText;
    }

    public void setAllowedPlayerEditor(UUID joueur) {
        editeur = joueur;
    }

    /** The lines the editing player typed; anyone else's are ignored, as in the game. */
    public void updateSignText(Player player, boolean front, List<FilteredText> lignes) {
        if (!player.getUUID().equals(editeur) || level == null) return;
        for (int i = 0; i < SignText.LINES; i++) frontText = frontText.setMessage(i, Component.literal(lignes.get(i).raw()));
        editeur = null;
        setChanged();
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    @Override
    protected void loadAdditional(ValueInput in) {
        super.loadAdditional(in);
        if (!in.json.has("front_text")) return;
        JsonArray a = in.json.getAsJsonArray("front_text");
        for (int i = 0; i < SignText.LINES; i++) frontText = frontText.setMessage(i, Component.literal(a.get(i).getAsString()));
    }

    @Override
    protected void saveAdditional(ValueOutput out) {
        super.saveAdditional(out);
        JsonArray a = new JsonArray();
        for (int i = 0; i < SignText.LINES; i++) a.add(frontText.getMessage(i, false).getString());
        out.json.add("front_text", a);
    }
}
