// Stand-in for Forge.
package net.minecraftforge.network;

public final class ChannelBuilder {
    private final String name;
    private int version;
    private Channel.VersionTest test = v -> true;
    private ChannelBuilder(String name) { this.name = name; }
    public static ChannelBuilder named(String name) { return new ChannelBuilder(name); }
    public ChannelBuilder networkProtocolVersion(int version) { this.version = version; return this; }
    public ChannelBuilder acceptedVersions(Channel.VersionTest test) { this.test = test; return this; }
    public SimpleChannel simpleChannel() {
        if (!test.accepts(version)) throw new IllegalStateException("Channel " + name + " refuses its own version " + version);
        return SimpleChannel.open(name);
    }
}
