// Stand-in for Forge (only what the mod calls).
package net.minecraftforge.network;

public final class ChannelBuilder {
    private final String name;
    private int version;
    private Channel.VersionTest test = v -> true;
    private ChannelBuilder(String name) { this.name = name; }
    public static ChannelBuilder named(String name) { return new ChannelBuilder(name); }
    public ChannelBuilder networkProtocolVersion(int version) { this.version = version; return this; }
    public ChannelBuilder acceptedVersions(Channel.VersionTest test) { this.test = test; return this; }
    /** Both sides run in this JVM with the same version, so the channel opens when the test accepts it. */
    public SimpleChannel simpleChannel() {
        if (!test.accepts(version)) throw new IllegalStateException("Channel " + name + " refuses its own version " + version);
        return SimpleChannel.open(name);
    }
}
