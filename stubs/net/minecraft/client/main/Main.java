// Stand-in for the game's launcher: it plays Forge's and the game's part for this mod, as README says.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        // Only a leading --gameDir pair is read here, where the game's launcher parses its options
        // in any order.
        mc.f_91069_ = new File(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run");

        // As Forge does, the mod is the class marked @Mod among the classes beside its mods.toml.
        ClassLoader loader = Main.class.getClassLoader();
        Path classes = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, loader);
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            }
        }
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split(" ", 2);
            String rest = words.length > 1 ? words[1].trim() : "";
            Screen screen = mc.f_91080_;
            switch (words[0]) {
                case "player" -> {
                    String[] xyz = rest.split(" +");
                    mc.f_91074_ = new LocalPlayer(new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])));
                }
                // A letter's GLFW code is its upper-case character; any other key is given by its code.
                case "key" -> KeyMapping.click(rest.matches("[A-Za-z]") ? Character.toUpperCase(rest.charAt(0)) : Integer.parseInt(rest));
                case "click" -> {
                    if (screen != null) click(screen, rest);
                }
                case "esc" -> {
                    if (screen != null) screen.m_7379_();
                }
                default -> System.out.println("Unknown action: " + line);
            }
            // One tick passes per input line here, where the game ticks twenty times a second
            // whatever the input.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            if (mc.f_91080_ == null) {
                System.out.println("(no screen open)");
            } else {
                mc.f_91080_.m_6305_(new PoseStack(), 0, 0, 0);
            }
        }
    }

    /** Clicks, at its centre and through the screen, the first widget whose label contains the text. */
    public static void click(Screen screen, String text) {
        screen.m_6702_().stream().filter(w -> w.m_6035_().m_6111_().contains(text)).findFirst().ifPresent(widget ->
                screen.m_6375_(widget.f_93620_ + widget.f_93618_ / 2.0, widget.f_93621_ + widget.f_93619_ / 2.0, 0));
    }
}
