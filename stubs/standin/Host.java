// Stand-in host console for Minecraft and Forge.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.entity.*;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.SimpleChannel;
import net.minecraftforge.registries.*;

// Loads the mod as Forge would, runs one server and its client in this JVM, reads one verb a line (see README).
public final class Host {
    private Host() {}
    private static final StringBuilder out = new StringBuilder();
    private static final Minecraft mc = Minecraft.getInstance();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new LinkedHashMap<>();
    private static CommandDispatcher<CommandSourceStack> commands;
    private static MinecraftServer server;
    private static ServerPlayer player;
    public static void print(String line) { out.append(line).append('\n'); }
    private static String take() {
        try { return out.toString(); } finally { out.setLength(0); }
    }
    public static void main(String[] args) throws Exception {
        System.out.print(start(args.length > 0 ? args[0] : "world"));
        var in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; server != null && (line = in.readLine()) != null; ) System.out.print(run(line));
    }
    // Loads the mod (once a JVM) and starts a server whose overworld is saved in worldDir
    public static String start(String worldDir) throws Exception {
        if (commands == null) load();
        server = new MinecraftServer(Path.of(worldDir));
        mc.level = new ClientLevel(server.overworld());
        switchTo(null);
        print("Server started on " + worldDir);
        return take();
    }
    private static void load() throws Exception {
        Items.AIR.asItem(); // the vanilla items register first
        var ctx = new FMLJavaModLoadingContext();
        var root = Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> classes;
        try (var files = Files.walk(root)) { classes = files.filter(p -> p.toString().endsWith(".class")).toList(); }
        for (var f : classes) {
            var c = Class.forName(root.relativize(f).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", ""), false, Host.class.getClassLoader());
            if (!c.isAnnotationPresent(Mod.class)) continue;
            c.getConstructor(FMLJavaModLoadingContext.class).newInstance(ctx);
            print("Loaded mod " + c.getAnnotation(Mod.class).value() + " (" + c.getName() + ")");
        }
        List<Registry<?>> order = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.BLOCK_ENTITY_TYPES);
        // Only these four registries are filled, in this fixed order, so a DeferredRegister for
        // any other registry is never fired, whereas Forge posts a RegisterEvent for every
        // registry.
        for (var registry : order) ctx.getModBusGroup().registers.stream().filter(r -> r.getRegistry() == registry).forEach(DeferredRegister::fireRegistration);
        var names = List.of("blocks", "items", "sounds", "block entity types");
        for (int i = 0; i < order.size(); i++) {
            var ids = order.get(i).entries().keySet().stream().filter(id -> !id.namespace().equals("minecraft")).toList();
            print("Registered " + ids.size() + " " + names.get(i) + (ids.size() < 5 ? ": " + ids : ""));
        }
        var tab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS);
        BuildCreativeModeTabContentsEvent.BUS.post(tab);
        print("Functional Blocks tab: " + tab.entries);
        var rr = new EntityRenderersEvent.RegisterRenderers();
        EntityRenderersEvent.RegisterRenderers.BUS.post(rr);
        rr.providers.forEach((type, provider) -> {
            renderers.put(type, provider.create(new BlockEntityRendererProvider.Context()));
            print("Renderer for " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type));
        });
        commands = new CommandDispatcher<>();
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(commands));
        SimpleChannel.CHANNELS.forEach((n, c) -> print("Channel " + n + ": " + c.messageCount() + " messages"));
        print("Listeners: commands " + RegisterCommandsEvent.BUS.listenerCount() + ", login " + PlayerEvent.PlayerLoggedInEvent.BUS.listenerCount()
                + ", break " + BlockEvent.BreakEvent.BUS.listenerCount() + ", right-click " + PlayerInteractEvent.RightClickBlock.BUS.listenerCount()
                + ", server tick " + TickEvent.ServerTickEvent.Post.BUS.listenerCount() + ", stopping " + ServerStoppingEvent.BUS.listenerCount()
                + ", client tick " + TickEvent.ClientTickEvent.Post.BUS.listenerCount());
    }
    public static String run(String line) {
        try { exec(line.trim()); } catch (CommandSyntaxException e) { player.sendSystemMessage(Component.literal(e.getMessage())); } catch (Exception e) { print("Error: " + e); }
        return take();
    }
    private static BlockPos pos(String[] a) { return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])); }
    private static void exec(String line) throws Exception {
        var a = line.split(" +");
        if (line.isEmpty()) return;
        if (server == null) { print("The server is stopped"); return; }
        var level = server.overworld();
        switch (a[0]) {
            case "login" -> login(a[1], a.length > 2 && a[2].equals("op"));
            case "logout" -> {
                var sp = server.getPlayerList().getPlayerByName(a[1]);
                if (sp == null) { print(a[1] + " is not online"); return; }
                // The player is dropped from the list without posting a PlayerLoggedOutEvent,
                // which Forge fires when a player leaves.
                server.getPlayerList().getPlayers().remove(sp);
                print(a[1] + " left the game");
                if (sp == player) switchTo(null);
            }
            case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick(); }
            case "blocks" -> level.blocks().forEach((p, s) -> print(p + " " + s));
            case "stop" -> {
                ServerStoppingEvent.BUS.post(new ServerStoppingEvent(server));
                switchTo(null);
                mc.level = null;
                server = null;
                print("Server stopped");
            }
            default -> {
                if (player == null) { print("No player: login NAME first"); return; }
                playerVerb(a, line);
            }
        }
    }
    private static void playerVerb(String[] a, String line) throws Exception {
        var level = server.overworld();
        var inv = player.getInventory();
        if (line.startsWith("/")) { commands.execute(line.substring(1), new CommandSourceStack(player, server)); return; }
        switch (a[0]) {
            case "give" -> {
                var item = BuiltInRegistries.ITEM.getValue(Identifier.tryParse(a[1]));
                if (item == null || item == Items.AIR) { print("Unknown item " + a[1]); return; }
                int n = a.length > 2 ? Integer.parseInt(a[2]) : 1;
                var stack = new ItemStack(item, n);
                inv.add(stack);
                print("Gave " + (n - stack.getCount()) + " " + item + (stack.isEmpty() ? "" : " (inventory full)"));
            }
            case "inv" -> { for (int i = 0; i < 36; i++) if (!inv.getItem(i).isEmpty()) print("slot " + i + ": " + inv.getItem(i)); }
            case "tp" -> player.setPos(pos(a));
            case "place" -> {
                var item = BuiltInRegistries.ITEM.getValue(Identifier.tryParse(a[4]));
                int i = 0;
                while (i < 35 && !inv.getItem(i).is(item)) i++;
                var stack = inv.getItem(i);
                if (!stack.is(item) || !(item instanceof BlockItem bi)) { print("No placeable " + a[4] + " in the inventory"); return; }
                var r = bi.place(new BlockPlaceContext(player, pos(a), Direction.byName(a[5]), stack));
                print((r == InteractionResult.SUCCESS ? "Placed " : "Cannot place ") + a[4] + " at " + pos(a));
            }
            case "use" -> {
                // Sneaking is set only for this one click and cleared right after, rather than
                // being held like the game's sneak key state.
                player.setShiftKeyDown(a.length > 4 && a[4].equals("sneak"));
                boolean handled = PlayerInteractEvent.RightClickBlock.BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos(a)));
                player.setShiftKeyDown(false);
                if (!handled) print("Nothing happens");
            }
            case "break" -> {
                var state = level.getBlockState(pos(a));
                if (state.isAir()) { print("Nothing to break"); return; }
                if (BlockEvent.BreakEvent.BUS.post(new BlockEvent.BreakEvent(level, pos(a), state, player))) return;
                // Only removeBlock is called, so no items drop as they would when a player breaks
                // a block in survival.
                level.removeBlock(pos(a), false);
                print("Broke " + state.getBlock() + " at " + pos(a));
            }
            case "screen" -> {
                var s = mc.screen;
                if (s == null) { print("No screen open"); return; }
                var g = new GuiGraphics();
                s.render(g, 0, 0, 0);
                print("== " + s.getTitle() + " ==");
                g.lines.forEach(Host::print);
                for (int i = 0; i < s.children().size(); i++) print("[" + i + "] " + s.children().get(i));
            }
            case "click", "type", "close" -> {
                var s = mc.screen;
                if (s == null) { print("No screen open"); return; }
                if (a[0].equals("close")) { s.onClose(); return; }
                var w = s.children().get(Integer.parseInt(a[1]));
                if (a[0].equals("click") && w instanceof Button b) b.onPress();
                else if (a[0].equals("type") && w instanceof EditBox e) e.setValue(a.length > 2 ? line.split(" +", 3)[2] : "");
                else print("Widget " + a[1] + " is a " + w.getClass().getSimpleName());
            }
            default -> print("Unknown verb " + a[0]);
        }
    }
    private static void login(String name, boolean op) {
        var sp = server.getPlayerList().getPlayerByName(name);
        if (sp != null) { switchTo(sp); print("Playing as " + name); return; }
        var profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        sp = new ServerPlayer(server, profile, op ? 2 : 0);
        server.getPlayerList().getPlayers().add(sp);
        server.getProfileCache().add(profile);
        print(name + " joined the game" + (op ? " (op)" : ""));
        switchTo(sp);
        PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
    }
    private static void switchTo(ServerPlayer sp) {
        mc.setScreen(null);
        player = sp;
        mc.player = sp == null ? null : new LocalPlayer(sp, mc.level);
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void tick() {
        server.overworld().tickTime();
        TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(server));
        TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
        for (BlockEntity be : new ArrayList<>(server.overworld().blockEntities().values())) {
            BlockEntityRenderer r = renderers.get(be.getType());
            // Renderers run once per tick with partial tick 0 and a buffer source that discards
            // everything, unlike the client, which renders every frame.
            if (r != null) r.render(be, 0F, texture -> {});
        }
    }
}
