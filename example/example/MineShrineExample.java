// The start: plays the game's part for MineShrine. It loads the mod through its @Mod class as Forge
// does, opens one world with one player, then turns each line typed on standard input into what
// that player does, and prints what the game would show.
package example;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solveto.mineshrine.MineShrine;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

public class MineShrineExample {
    private static final Minecraft minecraft = Minecraft.m_91087_();
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /**
     * Output is swapped for an autoflushing UTF-8 stream so each printed line appears at once and
     * non-ASCII text, such as the emoji in shrine chat lines, survives. The mod is loaded before
     * the world starts, so its items and blocks are in the registries when the first line is
     * played.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        ModLoader.load(MineShrine.class);
        MinecraftServer server = minecraft.startSingleplayer("Dev");
        System.out.println("MineShrine is loaded and Dev stands in an empty world. One action a line; quit ends.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reading stops at end of input or at a line that is "quit" once trimmed.
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            // A blank line would split to a single empty word, match no action and be reported as
            // unknown, so it is skipped quietly instead.
            if (line.isBlank()) continue;
            try {
                // The line is trimmed before splitting because a leading space would make the
                // first word empty: " give x".split("\\s+") gives ["", "give", "x"].
                if (!play(server, line.trim().split("\\s+"))) System.out.println("? unknown action: " + line.trim());
            } catch (RuntimeException e) {
                System.out.println("? can't do " + line.trim() + ": " + e);
            }
        }
    }

    /** Does one action; false when the line names none. */
    public static boolean play(MinecraftServer server, String[] words) {
        // The world is looked up again on every call and the player is always the first in the
        // server's list, so this assumes one player has already joined.
        ServerLevel world = server.m_129880_(Level.f_46428_);
        ServerPlayer player = server.players.get(0);
        switch (words[0]) {
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(words[1]));
                if (item == null) throw new IllegalArgumentException("no item " + words[1]);
                // The selected slot is overwritten, not added to. The count defaults to 1, so
                // "give mineshrine:mineshrine_block_item 4" puts a stack of 4 in hand.
                player.inventory.items[player.inventory.selected] = new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1);
                System.out.println("In hand: " + player.m_21120_(HAND));
            }
            // No range check is made here. A bad slot number only fails later, when give or inv
            // index the items array with it.
            case "slot" -> player.inventory.selected = Integer.parseInt(words[1]);
            case "inv" -> {
                for (int slot = 0; slot < player.inventory.items.length; slot++) {
                    ItemStack stack = player.inventory.items[slot];
                    // Empty slots are skipped, except the selected one, which is always printed
                    // and marked with "*" so the hand shows even when empty.
                    if (!stack.m_41619_() || slot == player.inventory.selected)
                        System.out.println((slot == player.inventory.selected ? "* slot " : "  slot ") + slot + ": " + stack);
                }
            }
            case "place" -> {
                // The pattern both tests the type of the held item and binds it. The printed place
                // result is what tests match, as "Place: SUCCESS" or "Place: FAIL".
                if (!(player.m_21120_(HAND).m_41720_() instanceof BlockItem item)) throw new IllegalStateException("no block item in hand");
                System.out.println("Place: " + item.place(new BlockPlaceContext(world, player, HAND, pos(words))));
            }
            // Words 1 to 3 give the position and word 4 the block name. A name without a
            // namespace, such as "stone", parses under the "minecraft" namespace.
            case "set" -> world.m_7731_(pos(words), block(words[4]).m_49966_(), 3);
            case "put" -> {
                if (!(world.m_7702_(pos(words)) instanceof Container container)) throw new IllegalStateException("no container there");
                int slot = 0;
                while (!container.m_8020_(slot).m_41619_()) slot++;
                container.m_6836_(slot, new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(words[4])), Integer.parseInt(words[5])));
            }
            // Yaw and pitch are read only when both are given (six words). "tp 30 64 0 90 0" sets
            // yaw 90 and pitch 0, while "tp 0 64 2" leaves both at 0.
            case "tp" -> minecraft.f_91074_.moveTo(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    words.length > 5 ? Float.parseFloat(words[4]) : 0, words.length > 5 ? Float.parseFloat(words[5]) : 0);
            case "use" -> {
                // Used with no position, the held item's m_7203_ runs twice: first with the client
                // level and player from minecraft, then with the server world and player. This
                // plays both sides of one use.
                if (words.length == 1) {
                    Item item = player.m_21120_(HAND).m_41720_();
                    if (item == null) throw new IllegalStateException("nothing in hand");
                    item.m_7203_(minecraft.level, minecraft.f_91074_, HAND);
                    item.m_7203_(world, player, HAND);
                } else {
                    // The client half reads the block state from the client level. The server half
                    // reads the state again from the server world, so each side acts on its own
                    // copy of the block.
                    BlockPos pos = pos(words);
                    BlockState state = minecraft.level.m_8055_(pos);
                    state.m_60734_().m_6227_(state, minecraft.level, pos, minecraft.f_91074_, HAND, new BlockHitResult(pos));
                    state.m_60734_().m_6227_(world.m_8055_(pos), world, pos, player, HAND, new BlockHitResult(pos));
                }
            }
            case "screen" -> printScreen();
            case "click" -> {
                // The number indexes the open screen's children() list, and openScreen throws when
                // no screen is open. Only an AbstractWidget gets clicked, at its centre with
                // button 0: a widget at 10,20 sized 40x20 is clicked at 30.0, 30.0. Any other
                // child, such as a list, prints "The click did nothing".
                GuiEventListener widget = openScreen().children().get(Integer.parseInt(words[1]));
                boolean taken = widget instanceof AbstractWidget w
                        && openScreen().m_6375_(w.m_252754_() + w.m_5711_() / 2.0, w.m_252907_() + w.getHeight() / 2.0, 0);
                System.out.println(taken ? "Clicked" : "The click did nothing");
            }
            // A child that is not an EditBox fails the cast, and main reports it. The text is
            // words 2 onward joined by single spaces, so runs of spaces typed on the line collapse
            // to one.
            case "type" -> ((EditBox) openScreen().children().get(Integer.parseInt(words[1])))
                    .m_94144_(String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
            // Only the first character counts, and it is upper-cased, so "key e" passes the code
            // of 'E', 69.
            case "key" -> openScreen().m_7933_(Character.toUpperCase(words[1].charAt(0)), 0, 0);
            case "tick" -> {
                // The count defaults to 1. Zero or a negative count runs no ticks but still prints
                // the game time.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tick();
                System.out.println("Game time " + world.m_46467_());
            }
            case "render" -> render();
            // Entries are sorted by y, then x, then z, so the listing keeps the same order
            // whatever the map's own order is. Each block that is a container also gets its
            // non-empty slots appended.
            case "blocks" -> world.blocks.entrySet().stream()
                    .sorted(Map.Entry.comparingByKey(Comparator.comparingInt(BlockPos::m_123342_).thenComparingInt(BlockPos::m_123341_).thenComparingInt(BlockPos::m_123343_)))
                    .forEach(entry -> System.out.println(entry.getKey() + " " + entry.getValue() + contents(world.m_7702_(entry.getKey()))));
            case "reload" -> {
                world.reload();
                System.out.println("Saved and loaded " + world.blockEntities.size() + " block entities");
            }
            case "tab" -> ModLoader.TABS.forEach((tab, items) -> System.out.println("Tab " + tab + ": " + items));
            // Returning false lets main print "unknown action"; the tests' play asserts that every
            // line it sends returns true.
            default -> {
                return false;
            }
        }
        return true;
    }

    private static BlockPos pos(String[] words) {
        // Words 1 to 3 must be integers; anything else throws NumberFormatException, which main
        // reports.
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static Block block(String name) {
        Block block = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(name));
        // The registry lookup is checked for null so an unknown name fails with the name in the
        // message.
        if (block == null) throw new IllegalArgumentException("no block " + name);
        return block;
    }

    private static String contents(BlockEntity blockEntity) {
        // A null block entity fails instanceof too, so plain blocks and empty positions both add
        // nothing to the line.
        if (!(blockEntity instanceof Container container)) return "";
        StringBuilder out = new StringBuilder(" holding");
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            // Only non-empty slots are listed, each in brackets, which gives text such as "
            // holding [3 minecraft:dirt]".
            if (!container.m_8020_(slot).m_41619_()) out.append(" [").append(container.m_8020_(slot)).append("]");
        }
        return out.toString();
    }

    private static Screen openScreen() {
        if (minecraft.screen == null) throw new IllegalStateException("no screen is open");
        return minecraft.screen;
    }

    /** Each widget with its number, then the list's rows as drawn. */
    private static void printScreen() {
        // Unlike openScreen, having no screen open is not an error here; it is just reported.
        if (minecraft.screen == null) {
            System.out.println("No screen is open");
            return;
        }
        System.out.println("Screen " + minecraft.screen.getTitle().getString());
        List<GuiEventListener> children = minecraft.screen.children();
        for (int i = 0; i < children.size(); i++) {
            // EditBox is tested before AbstractWidget because an EditBox is also an AbstractWidget
            // and would otherwise be printed as a button.
            if (children.get(i) instanceof EditBox box) {
                System.out.println(i + " box \"" + box.getValue() + "\" text " + hex(box.getTextColor()) + describe(box));
            } else if (children.get(i) instanceof AbstractWidget widget) {
                System.out.println(i + " button " + widget.getMessage().getString() + " colour " + hex(widget.getFGColor()) + describe(widget));
            } else if (children.get(i) instanceof AbstractSelectionList<?> list) {
                System.out.println(i + " list, from the top:");
                // The list draws into a fresh GuiGraphics with the mouse at 0,0. Only text draws
                // are kept, and they are grouped by y in a TreeMap, so rows print top to bottom.
                // Texts sharing a y are joined with " | " in the order they were drawn.
                GuiGraphics graphics = new GuiGraphics();
                list.render(graphics, 0, 0, 0);
                Map<Integer, List<GuiGraphics.Drawn>> lines = graphics.drawn.stream().filter(drawn -> drawn.kind().equals("text"))
                        .collect(Collectors.groupingBy(GuiGraphics.Drawn::y, TreeMap::new, Collectors.toList()));
                lines.values().forEach(line -> System.out.println("    "
                        + line.stream().map(drawn -> drawn.text() + " " + hex(drawn.colour())).collect(Collectors.joining(" | "))));
            }
        }
    }

    private static String describe(AbstractWidget widget) {
        return (widget.f_93623_ ? ", active" : ", inactive") + (widget.isFocused() ? ", focused" : "") + ", at " + widget.m_252754_() + "," + widget.m_252907_()
                + ", " + widget.m_5711_() + "x" + widget.getHeight();
    }

    private static String hex(int colour) {
        // The mask drops the top byte, which holds alpha, and the format pads to six hex digits,
        // so 0xFF00FF00 prints as "#00ff00".
        return String.format("#%06x", colour & 0xFFFFFF);
    }

    /** Renders each block entity that has a renderer once, with the camera at the world's origin. */
    @SuppressWarnings("unchecked")
    private static void render() {
        // The renderer map is rebuilt on each call and keyed by block entity type. A block entity
        // whose type has no renderer is skipped below.
        Map<?, BlockEntityRenderer<?>> renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context());
        // The block entities are copied first, so if rendering changes the level's map, this loop
        // is not disturbed.
        for (BlockEntity blockEntity : List.copyOf(minecraft.level.blockEntities.values())) {
            BlockEntityRenderer<BlockEntity> renderer = (BlockEntityRenderer<BlockEntity>) renderers.get(blockEntity.getType());
            if (renderer == null) continue;
            PoseStack poseStack = new PoseStack();
            BlockPos pos = blockEntity.m_58899_();
            // The pose is moved to the block's position, so the printed vertex bounds are in world
            // coordinates as seen from a camera at the origin.
            poseStack.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            // The particle count is taken before rendering, so the printed number covers only
            // particles this renderer added.
            int particlesBefore = minecraft.f_91061_.particles.size();
            renderer.m_6922_(blockEntity, 0, poseStack, buffers, 0xF000F0, OverlayTexture.f_118083_);
            System.out.println("Shrine at " + pos + ":");
            buffers.vertices.forEach((type, vertices) -> {
                // Min starts at the largest float and max at the smallest, so the first vertex
                // sets both bounds.
                Vector3f min = new Vector3f(Float.MAX_VALUE), max = new Vector3f(-Float.MAX_VALUE);
                vertices.forEach(vertex -> {
                    min.min(vertex.pos());
                    max.max(vertex.pos());
                });
                System.out.println("  " + type.name() + (type.translucent() ? " (translucent)" : "") + " on " + type.texture()
                        + (MultiBufferSource.BufferSource.textureFound(type) ? ", texture found" : ", texture missing")
                        + ", " + vertices.size() + " vertices from " + point(min) + " to " + point(max));
            });
            System.out.println("  " + (minecraft.f_91061_.particles.size() - particlesBefore) + " particles");
        }
    }

    private static String point(Vector3f v) {
        // Each coordinate is rounded to two decimals: 4.999 becomes 500 hundredths, printed as
        // 5.0.
        return Math.round(v.x * 100) / 100f + " " + Math.round(v.y * 100) / 100f + " " + Math.round(v.z * 100) / 100f;
    }
}
