// Stand-in of the game's list of cubes of a model part, each with its texture offset.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    public record Cube(int u, int v, float x, float y, float z, float dx, float dy, float dz) {
    }

    final List<Cube> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float dx, float dy, float dz) {
        cubes.add(new Cube(u, v, x, y, z, dx, dy, dz));
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float dx, float dy, float dz, CubeDeformation d) {
        // The deformation is dropped in this stub, while the game grows the cube by it.
        return addBox(x, y, z, dx, dy, dz);
    }
}
