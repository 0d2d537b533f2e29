// Stand-in for Forge.
package net.minecraftforge.network;

public final class Channel {
    private Channel() {}
    public interface VersionTest {
        boolean accepts(int version);
        static VersionTest exact(int version) { return v -> v == version; }
    }
}
