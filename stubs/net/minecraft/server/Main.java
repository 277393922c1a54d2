// Stand-in for Forge's dedicated server: loads the mods, then runs console lines.
package net.minecraft.server;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.*;

public class Main {
    private static final IEventBus FORGE_BUS = new IEventBus();
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    private static final Map<String, ServerPlayer> PLAYERS = new HashMap<>();
    private static MinecraftServer server;

    public static void main(String[] args) throws Exception {
        Path game = Path.of(args.length > 0 ? args[0] : "run");
        Collection<FMLJavaModLoadingContext> mods = loadMods();
        mods.forEach(mod -> mod.getModEventBus().post(new RegisterEvent()));
        for (FMLJavaModLoadingContext mod : mods) {
            for (var config : mod.configs) {
                var file = Files.createDirectories(game.resolve("config")).resolve(config.fileName);
                boolean absent = Files.notExists(file);
                var data = CommentedFileConfig.builder(file).preserveInsertionOrder().sync().build();
                data.load();
                // Defaults are written only when the file is missing; Forge also corrects and
                // saves an existing file whose entries are missing or invalid.
                if (absent) {
                    config.getSpec().correct(data);
                    data.save();
                }
                config.setConfigData(data);
                mod.getModEventBus().post(new ModConfigEvent.Loading(config));
            }
        }
        mods.forEach(mod -> mod.getModEventBus().post(new FMLCommonSetupEvent()).work.forEach(Runnable::run));
        for (String tab : List.of(CreativeModeTabs.f_256869_, CreativeModeTabs.f_256797_, "building_blocks")) {
            var items = new ArrayList<String>();
            mods.forEach(mod -> mod.getModEventBus().post(new BuildCreativeModeTabContentsEvent(tab)).items.forEach(item -> items.add(id(item))));
            System.out.println("[tab] " + tab + ": " + items);
        }

        server = new MinecraftServer(game.resolve("world"));
        FORGE_BUS.post(new RegisterCommandsEvent(DISPATCHER));
        var in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Console lines are script words such as join, use and tick, and only lines starting with
        // / reach the dispatcher; a real server runs every console line as a command.
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                run(line.trim(), line.trim().split(" +"));
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
        }
        // Data is saved only here at shutdown; a real server also autosaves while running.
        server.stop();
    }

    private static Collection<FMLJavaModLoadingContext> loadMods() throws Exception {
        var mods = new HashMap<String, FMLJavaModLoadingContext>();
        var subscribers = new ArrayList<Class<?>>();
        var loader = Main.class.getClassLoader();
        for (var url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            var root = Path.of(url.toURI()).getParent().getParent();
            try (var files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    var name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    var type = Class.forName(name.substring(0, name.length() - 6), false, loader);
                    var mod = type.getAnnotation(Mod.class);
                    if (mod != null) {
                        mods.put(mod.value(), new FMLJavaModLoadingContext(mod.value()));
                        type.getConstructor(FMLJavaModLoadingContext.class).newInstance(mods.get(mod.value()));
                    }
                    if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(type);
                }
            }
        }
        for (Class<?> type : subscribers) {
            var subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? mods.get(subscriber.modid()).getModEventBus() : FORGE_BUS).register(type);
        }
        return mods.values();
    }

    private static void run(String line, String[] words) {
        ServerPlayer player = words.length > 1 ? server.m_6846_().m_11255_(words[1]) : null;
        switch (words[0]) {
            case "join" -> {
                player = PLAYERS.computeIfAbsent(words[1], name -> new ServerPlayer(server, server.overworld,
                        new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name)));
                player.permissionLevel = words.length > 2 ? Integer.parseInt(words[2]) : 0;
                server.m_6846_().m_11314_().add(player);
                System.out.println(player + " joined");
                FORGE_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            }
            case "leave" -> {
                FORGE_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                dismount(player);
                server.m_6846_().m_11314_().remove(player);
            }
            case "hold" -> {
                String[] id = words[2].split(":");
                var stack = new ItemStack(ForgeRegistries.ITEMS.get(ResourceLocation.fromNamespaceAndPath(id[0], id[1])));
                if (words.length > 3) player.offHand = stack;
                else player.mainHand = stack;
            }
            case "use" -> {
                var stack = player.mainHand;
                var target = server.m_6846_().m_11255_(words[2]);
                System.out.println(player + " uses " + describe(stack) + " on " + target + ": "
                        + (stack.count > 0 ? stack.item.m_6880_(stack, player, target, InteractionHand.MAIN_HAND) : "PASS"));
            }
            case "sneak" -> {
                player.m_20260_(words[2].equals("on"));
                if (player.shiftKeyDown) player.m_8127_();
            }
            case "click" -> {
                SimpleChannel.clientPlayer = player;
                FORGE_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
            }
            case "move" -> {
                player.m_20334_(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                player.position = player.position.m_82520_(player.motion.f_82479_, player.motion.f_82480_, player.motion.f_82481_);
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    // Only player tick events are posted, START then END, around the calls shown;
                    // nothing else of a real server tick, such as world or entity updates, runs.
                    for (ServerPlayer online : List.copyOf(server.m_6846_().m_11314_())) {
                        FORGE_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, online));
                        online.f_19797_++;
                        online.m_36335_().tick();
                        online.effects.values().removeIf(effect -> --effect.duration <= 0);
                        FORGE_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, online));
                    }
                }
            }
            case "kill" -> {
                player.dead = true;
                FORGE_BUS.post(new LivingDeathEvent(player));
                dismount(player);
                player.effects.clear();
                player.dead = false;
            }
            case "travel" -> {
                dismount(player);
                player.level = player.level == server.overworld ? server.nether : server.overworld;
                FORGE_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            }
            case "as" -> command(new CommandSourceStack(server, player, player.permissionLevel), line.split("/", 2)[1]);
            case "info" -> System.out.println(player + ": " + player.level.name + " " + player.position + " riding " + player.vehicle + " motion " + player.motion
                    + " sprinting " + player.sprinting + " sneaking " + player.shiftKeyDown + " effects " + player.effects.values()
                    + " main " + describe(player.mainHand) + " off " + describe(player.offHand) + " data " + player.getPersistentData());
            default -> {
                if (line.startsWith("/")) command(new CommandSourceStack(server, null, 4), line.substring(1));
            }
        }
    }

    private static void command(CommandSourceStack source, String command) {
        try {
            DISPATCHER.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    private static void dismount(ServerPlayer entity) {
        entity.m_8127_();
        List.copyOf(entity.passengers).forEach(passenger -> passenger.m_8127_());
    }

    private static String id(Item item) {
        return ForgeRegistries.ITEMS.entrySet().stream().filter(entry -> entry.getValue() == item).map(entry -> entry.getKey().toString()).findFirst().orElse("?");
    }

    private static String describe(ItemStack stack) {
        return stack.count > 0 ? id(stack.item) + " " + stack.damage + "/" + stack.item.maxDamage : "nothing";
    }
}
