// Stand-in for the game's ServerLevel: the server's side of the world.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false, new World());
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy,
                       double dz, double speed) {
        // Spawns nothing and returns count; the game returns the number of players reached.
        return count;
    }
}
