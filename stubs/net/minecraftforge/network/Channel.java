// Stand-in for Forge (not the real code): only what the mod calls, done plainly.
package net.minecraftforge.network;

public final class Channel {
    private Channel() {}

    public interface VersionTest {
        boolean accepts(int version);

        static VersionTest exact(int version) { return v -> v == version; }
    }
}
