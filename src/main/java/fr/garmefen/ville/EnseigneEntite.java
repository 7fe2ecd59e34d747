/*
 * What a town sign shows: the text typed on the game's sign edit screen, its non-empty lines
 * joined by '|' (a new line forces the cut, as StyleEnseigne.mise reads it) and cut to the length
 * its format takes, and the appearance string that names its StyleEnseigne (empty gives
 * BOIS_NATUREL). Both are saved with the block and sent to the clients, which draw them.
 */
package fr.garmefen.ville;

import fr.garmefen.objet.ObjetsWW;

import java.util.StringJoiner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Texte et apparence d'une enseigne. */
public class EnseigneEntite extends SignBlockEntity {

    private String apparence = "";

    public EnseigneEntite(BlockPos pos, BlockState state) {
        super(ObjetsWW.ENSEIGNE.get(), pos, state);
    }

    public FormatEnseigne format() {
        return ((EnseigneBlock) getBlockState().getBlock()).format;
    }

    /** Le texte affiché : les lignes tapées jointes par '|', bornées à la longueur du format. */
    public String texte() {
        StringJoiner t = new StringJoiner("|");
        for (int i = 0; i < SignText.LINES; i++) {
            String ligne = getFrontText().getMessage(i, false).getString().strip();
            if (!ligne.isEmpty()) t.add(ligne);
        }
        String s = t.toString();
        return s.substring(0, Math.min(s.length(), StyleEnseigne.longueurMax(format())));
    }

    public String apparence() {
        return apparence;
    }

    @Override
    protected void loadAdditional(ValueInput in) {
        super.loadAdditional(in);
        apparence = in.getStringOr("Apparence", "");
    }

    @Override
    protected void saveAdditional(ValueOutput out) {
        super.saveAdditional(out);
        out.putString("Apparence", apparence);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }
}
