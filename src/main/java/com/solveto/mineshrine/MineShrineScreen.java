/*
 * Client screen that shows a shrine block entity's tracked blocks as a sortable table and lets the
 * player edit the shrine's settings. When the screen is set up, m_7856_ computes a layout into
 * static fields and fills the list from the shrine's total, needed and storage maps. It then adds
 * buttons that re-sort the list, toggle repair mode and send a save packet, plus six number boxes
 * that move the faces of the shrine's area. Area and repair edits go straight to the block entity
 * object through setArea and setRepairMode; only the save button sends anything over the network.
 */
package com.solveto.mineshrine;

import com.solveto.mineshrine.network.MineShrineNetwork;
import com.solveto.mineshrine.network.packets.PacketMineShrineSave;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import org.lwjgl.glfw.GLFW;

public class MineShrineScreen extends Screen {

    /**
     * Rows are built from one read of this entity's maps during setup, so later changes to those
     * maps do not show until setup runs again.
     */
    private final MineShrineBlockEntity shrine;

    private MineShrineScreen.BlockInfoList blockList;

    /**
     * All of these are static, so every instance shares them and each setup run overwrites them.
     */
    public static int MIN_SCREEN_HEIGHT = 50; // Minimum height for the screen
    public static int MIN_SCREEN_WIDTH = 300;
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    public static int SCREEN_TOP = 0;
    public static int SCREEN_BOTTOM = 0;
    public static int SCREEN_LEFT, SCREEN_RIGHT, screen_height, screen_width;


    public MineShrineScreen(MineShrineBlockEntity be) {
        super(Component.m_237115_("screen.mineshrine_relic.title"));
        shrine = be;
    }

    @Override
    public boolean m_7043_() {
        return false; // Game keeps running while this screen is open
    }
    /**
     * These are fields rather than locals because each button's lambda refers to the other, and
     * recordUnlock is assigned only after record's lambda is written; a local could not be used
     * there.
     */
    Button recordUnlock=null;
    Button record = null;
    @Override
    protected void m_7856_() {
        System.out.println(f_96544_);
        screen_height = (this.f_96544_-20);
        screen_width = this.f_96543_;
        MIN_SCREEN_WIDTH=350;
        // Worked layout for a 400x260 window: screen_height is 240, SCREEN_TOP is 24-10=14,
        // SCREEN_BOTTOM is 216-10=206 and SCREEN_HEIGHT is max(50,192)=192; integer division drops
        // any remainder before the multiply.
        SCREEN_TOP=(screen_height/10)*1 - 10;
        SCREEN_BOTTOM =  (screen_height/10)*9 -10;
        SCREEN_HEIGHT = Math.max(MIN_SCREEN_HEIGHT, SCREEN_BOTTOM - SCREEN_TOP);
        SCREEN_LEFT=(screen_width/10)*1;
        SCREEN_RIGHT =  (screen_width/10)*9;
        // Because MIN_SCREEN_WIDTH is set to 350 just above, the max is always at least 350, so
        // SCREEN_WIDTH always comes out as 310.
        SCREEN_WIDTH =  Math.min(Math.max(MIN_SCREEN_WIDTH, SCREEN_RIGHT - SCREEN_LEFT),310);
        // Re-centres the panel on the fixed width, e.g. a 400-wide window gives left 200-155=45
        // and right 355.
        SCREEN_LEFT = screen_width / 2 - SCREEN_WIDTH / 2;
        SCREEN_RIGHT = screen_width / 2 + SCREEN_WIDTH / 2;
        // The list is 16 narrower than the panel and inset 3 pixels from its top and bottom.
        blockList = new MineShrineScreen.BlockInfoList(this.f_96541_, SCREEN_WIDTH-16, SCREEN_HEIGHT, SCREEN_TOP +3, SCREEN_BOTTOM-3);
        // Centres on the 250-wide rows and shifts 10 right, e.g. 200-125+10=85 on a 400-wide
        // window.
        blockList.m_93507_(screen_width / 2 - blockList.m_5759_() / 2+10);
        // One row per block tracked by the shrine
        for (Map.Entry<Integer, Integer> entry : shrine.total.entrySet()) {
            // Only keys of total make rows; a block present only in needed or storage is not
            // listed, and a missing needed or storage value shows as 0.
            Block block = Block.m_49803_(entry.getKey()).m_60734_();
            blockList.addBlockEntry(new MineShrineScreen.BlockInfoEntry(block, shrine.total.getOrDefault(entry.getKey(),0), shrine.needed.getOrDefault(entry.getKey(),0), shrine.storage.getOrDefault(entry.getKey(),0)));
        }
        m_142416_(blockList);
        // Each press moves to the next sort key and re-sorts the rows at once.
        this.m_142416_(Button.m_253074_(Component.m_237113_("\u21c5"), button -> {
            blockList.cycleSortMode();
        }).m_252794_(SCREEN_LEFT+3, SCREEN_TOP +3).m_253046_(20, 18).m_253136_());
        // Flips the shrine's repair flag and paints the icon green when repair is on and red when
        // it is off; the trailing setFGColor gives the same colour from the shrine's state when
        // the screen opens.
        this.m_142416_(Button.m_253074_(Component.m_237113_("\uD83D\uDD27"), button -> {
            if(shrine.isInRepairMode()){
                button.setFGColor(0xFFFF0000);
                shrine.setRepairMode(false);
            } else {
                button.setFGColor(0xFF00FF00);
                shrine.setRepairMode(true);
            }

            button.m_93692_(false);
        }).m_252794_(SCREEN_LEFT+3, SCREEN_TOP +3+18).m_253046_(20, 18).m_253136_()).setFGColor(shrine.isInRepairMode()? 0xFF00FF00: 0xFFFF0000);
        // Sends the shrine position to the server, then sets f_93623_ false on this button and
        // true on the lock button, and moves the lock 5 pixels left (half its width of 10).
        record = this.m_142416_(Button.m_253074_(Component.m_237113_("\uD83D\uDCF8"), button -> {
            MineShrineNetwork.sendToServer(new PacketMineShrineSave(shrine.m_58899_()));
            recordUnlock.f_93623_=true;
            record.f_93623_=false;
            recordUnlock.m_264152_(recordUnlock.m_252754_()-recordUnlock.m_5711_()/2, recordUnlock.m_252907_());
            record.m_93692_(false);
            button.m_93692_(false);
        }).m_252794_(SCREEN_LEFT+3, SCREEN_TOP +3 + 36).m_253046_(20, 18).m_253136_());
        // The save button starts with f_93623_ false and gets it only through the lock button.
        record.f_93623_=false;
        // Undoes what the save button does: it sets f_93623_ true on record and false on itself,
        // and moves itself 5 pixels right, so a save followed by an unlock puts it back at
        // SCREEN_LEFT+20.
        recordUnlock = this.m_142416_(Button.m_253074_(Component.m_237113_("\uD83D\uDD12"), button -> {
            record.f_93623_=true;
            button.m_93692_(false);
            recordUnlock.m_93692_(false);
            recordUnlock.f_93623_=false;
            recordUnlock.m_264152_(recordUnlock.m_252754_()+recordUnlock.m_5711_()/2, recordUnlock.m_252907_());
        }).m_252794_(SCREEN_LEFT+3+14, SCREEN_TOP +3 + 36).m_253046_(10, 10).m_253136_());
        // Six boxes follow, 15 pixels apart, one per face of the area: minX, maxX, minY, maxY,
        // minZ, maxZ, coloured red, green and blue by axis.
        EditBox textField = this.m_142416_(new EditBox(this.f_96547_, SCREEN_LEFT+3, SCREEN_TOP +3 + 60, 33, 10, Component.m_237113_("5")));
        // Starts with the distance from the shrine's x to the area's min x, e.g. position 100 and
        // minX 95 give "5"; the cast to int drops any fraction first.
        textField.m_94144_(String.valueOf(Math.abs((int) shrine.getArea().f_82288_-shrine.m_58899_().m_123341_())));
        textField.m_94202_(0xFF0000);
        textField.m_94199_(4);
        // Each change rebuilds the area, copying the five other coordinates from the current area,
        // so edits to other faces are kept; typing "8" for a shrine at x 100 gives minX 92. Text
        // that does not parse as an int, such as an empty box, throws inside the try and leaves
        // the area unchanged.
        textField.m_94151_(v ->
        {try {
            double minX = (shrine.m_58899_().m_123341_() - Integer.parseInt(v));
            shrine.setArea(new AABB(minX, shrine.getArea().f_82289_, shrine.getArea().f_82290_, shrine.getArea().f_82291_, shrine.getArea().f_82292_, shrine.getArea().f_82293_));
        }catch (Exception e) {}});

         // Same as the box above, but adds the typed distance to the shrine's x to get maxX.
         textField = this.m_142416_(new EditBox(this.f_96547_, SCREEN_LEFT+3, SCREEN_TOP +3 + 75, 33, 10, Component.m_237113_("5")));
        textField.m_94144_(String.valueOf(Math.abs((int) shrine.getArea().f_82291_-shrine.m_58899_().m_123341_())));
        textField.m_94202_(0xFF0000);
        textField.m_94199_(4);
        textField.m_94151_(v ->
        {try {
            double maxX = (shrine.m_58899_().m_123341_() + Integer.parseInt(v));
            shrine.setArea(new AABB(shrine.getArea().f_82288_, shrine.getArea().f_82289_, shrine.getArea().f_82290_, maxX, shrine.getArea().f_82292_, shrine.getArea().f_82293_));
        }catch (Exception e) {}});

         // The Y pair works the same way using m_123342_ of the position.
         textField = this.m_142416_(new EditBox(this.f_96547_, SCREEN_LEFT+3, SCREEN_TOP +3 + 90, 33, 10, Component.m_237113_("5")));
        textField.m_94144_(String.valueOf(Math.abs((int) shrine.getArea().f_82289_-shrine.m_58899_().m_123342_())));
        textField.m_94202_(0x00FF00);
        textField.m_94199_(4);
        textField.m_94151_(v ->
        {try {
            double minY = (shrine.m_58899_().m_123342_() - Integer.parseInt(v));
            shrine.setArea(new AABB(shrine.getArea().f_82288_, minY, shrine.getArea().f_82290_, shrine.getArea().f_82291_, shrine.getArea().f_82292_, shrine.getArea().f_82293_));
        }catch (Exception e) {}});

         textField = this.m_142416_(new EditBox(this.f_96547_, SCREEN_LEFT+3, SCREEN_TOP +3 + 105, 33, 10, Component.m_237113_("5")));
        textField.m_94144_(String.valueOf(Math.abs((int) shrine.getArea().f_82292_-shrine.m_58899_().m_123342_())));
        textField.m_94202_(0x00FF00);
        textField.m_94199_(4);
        textField.m_94151_(v ->
        {try {
            double maxY = (shrine.m_58899_().m_123342_() + Integer.parseInt(v));
            shrine.setArea(new AABB(shrine.getArea().f_82288_, shrine.getArea().f_82289_, shrine.getArea().f_82290_, shrine.getArea().f_82291_,maxY,  shrine.getArea().f_82293_));
        }catch (Exception e) {}});

         // The Z pair works the same way using m_123343_ of the position.
         textField = this.m_142416_(new EditBox(this.f_96547_, SCREEN_LEFT+3, SCREEN_TOP +3 + 120, 33, 10, Component.m_237113_("5")));
        textField.m_94144_(String.valueOf(Math.abs((int) shrine.getArea().f_82290_-shrine.m_58899_().m_123343_())));
        textField.m_94202_(0x0000FF);
        textField.m_94199_(4);
        textField.m_94151_(v ->
        {try {
            double minZ = (shrine.m_58899_().m_123343_() - Integer.parseInt(v));
            shrine.setArea(new AABB(shrine.getArea().f_82288_, shrine.getArea().f_82289_, minZ, shrine.getArea().f_82291_, shrine.getArea().f_82292_, shrine.getArea().f_82293_));
        }catch (Exception e) {}});

         textField = this.m_142416_(new EditBox(this.f_96547_, SCREEN_LEFT+3, SCREEN_TOP +3 + 135, 33, 10, Component.m_237113_("5")));
        textField.m_94144_(String.valueOf(Math.abs((int) shrine.getArea().f_82293_-shrine.m_58899_().m_123343_())));
        textField.m_94202_(0x0000FF);
        textField.m_94199_(4);
        textField.m_94151_(v ->
        {try {
            double maxZ = (shrine.m_58899_().m_123343_() + Integer.parseInt(v));
            shrine.setArea(new AABB(shrine.getArea().f_82288_, shrine.getArea().f_82289_, shrine.getArea().f_82290_, shrine.getArea().f_82291_, shrine.getArea().f_82292_, maxZ));
        }catch (Exception e) {}});
    }
    private static final ResourceLocation BACKGROUND_TEXTURE = ResourceLocation.parse("textures/gui/demo_background.png");
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {

        // E is handled here and returns true, so the default key handling never sees it; every
        // other key goes to the superclass.
        if (keyCode == GLFW.GLFW_KEY_E) {
            this.f_96541_.f_91074_.m_6915_(); // Close the screen
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    // Inner class for the block information list
    private class BlockInfoList extends ObjectSelectionList<MineShrineScreen.BlockInfoEntry> {
        /**
         * Pressing the sort button cycles 0, 1, 2, 0.
         */
        private int sortMode = 0; // 0: total, 1: needed, 2: storage, all ascending

        /**
         * Rows are 13 pixels high; the header drawing is turned on with a height of 15.
         */
        public BlockInfoList(Minecraft minecraft,  int width, int height, int top, int bottom) {
            super(minecraft, width, height,  top, bottom, 13);
            super.m_93488_(false);
            super.m_93496_(false);
            super.m_93473_(true, 15);

        }


        /**
         * Paints a grey strip behind the header and draws four labels; each label's x is its
         * column start, defined in BlockInfoEntry, minus a fixed offset, so moving a column means
         * changing both.
         */
        protected void m_7415_(GuiGraphics graphics, int pX, int pY) {

            graphics.m_280509_( pX, pY-4,  pX  + m_5759_(), pY  + f_93395_-4, 0xFF767676);
            graphics.m_280488_(this.f_93386_.f_91062_, "block", this.m_5747_() + BlockInfoEntry.COL0+4, pY , 0xFFFFFF);
            graphics.m_280488_(this.f_93386_.f_91062_, "total", this.m_5747_()+BlockInfoEntry.COL1-11, pY , 0xFFFFFF);
            graphics.m_280488_(this.f_93386_.f_91062_,"needed" , this.m_5747_()+BlockInfoEntry.COL2-18,pY , 0xFFFFFF);
            graphics.m_280488_(this.f_93386_.f_91062_, "storage",this. m_5747_()+BlockInfoEntry.COL3-14, pY , 0xFFFFFF);

        }
        public void cycleSortMode() {
            // The modulo keeps sortMode within 0 to 2.
            sortMode = (sortMode + 1) % 3;
            sortEntries();
        }

        @Override
        protected int m_5756_() {
            // Places this 10 pixels to the right of the rows, e.g. left 85 gives 345.
            return super.getLeft() +m_5759_()+10;
        }

        /**
         * Fills the list's full area with light grey, using f_93388_ and f_93389_ as its width and
         * height.
         */
        public void m_7733_(GuiGraphics graphics) {
            int x = this.getLeft();
            int y = this.getTop();
            int containerWidth = this.f_93388_;
            int containerHeight = this.f_93389_;

            graphics.m_280509_(x, y, x + containerWidth, y + containerHeight, 0xFFC6C6C6);
        }
        private int getCompareValue(MineShrineScreen.BlockInfoEntry entry) {
            // The default arm only matters if sortMode ever held a value outside 0 to 2.
            return switch (sortMode) {
                case 0 -> entry.total;
                case 1 -> entry.needed;
                case 2 -> entry.storage;
                default -> entry.total;
            };
        }

        private void sortEntries() {
            // Sorts the live row list in place, smallest first by the current key.
            this.m_6702_().sort((a, b) -> Integer.compare(getCompareValue(a), getCompareValue(b)));
        }

        // Override these to customize the list
        @Override
        public int m_5747_() {
            // Rows start at f_93393_.
            return f_93393_;
        }
        @Override
        public int m_5759_() {
            return 250; // Width of each row
        }

        public void removeEntry(Block blockToRemove) {
            // Removes every row whose block equals the given one, so duplicates all go.
            this.m_6702_().removeIf(entry -> entry.block.equals(blockToRemove));
        }

        // Method to add entries to the list
        public void addBlockEntry(MineShrineScreen.BlockInfoEntry entry) {
            // Sorting after each add keeps the list ordered by the current mode; filling n rows
            // during setup sorts n times.
            super.m_7085_(entry);
            this.sortEntries();
        }
    }

    // Inner class for individual entries
    private class BlockInfoEntry extends ObjectSelectionList.Entry<MineShrineScreen.BlockInfoEntry> {
        private final Block block;
        private final int total;
        private final int needed;
        private final int storage;
        /**
         * Column starts relative to a row's left edge, shared with the header labels.
         */
        public static  int COL0 = 5;
        public static  int COL1 = 140;
        public static  int COL2 = 180;
        public static  int COL3 = 220;

        public BlockInfoEntry(Block block, int total, int needed, int storage) {
            this.block = block;
            this.total = total;
            this.needed = needed;
            this.storage = storage;
        }

        @Override
        public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            int COL0 = left + BlockInfoEntry.COL0;
            // Negative counts start 6 pixels further left, e.g. total -3 draws at left+134 instead
            // of left+140.
            int COL1 = left + BlockInfoEntry.COL1-((total<0)?6:0);
            int COL2 = left + BlockInfoEntry.COL2-((needed<0)?6:0);
            int COL3 = left + BlockInfoEntry.COL3-((storage<0)?6:0);
            graphics.m_280509_( left, top, left + width, top + height, 0xFFA6A6A6);
            ItemStack blockStack = new ItemStack(block);
            // The item icon is drawn 5 pixels above the row top and the block name 21 pixels right
            // of the icon.
            graphics.m_280480_(blockStack, COL0, top-5);
            graphics.m_280430_(MineShrineScreen.this.f_96541_.f_91062_, block.m_49954_(), COL0+21, top, 0xFFFFFF);

            // Render total
            graphics.m_280488_(MineShrineScreen.this.f_96541_.f_91062_, String.valueOf(total), COL1, top,0xF1F1F1 );
            // Render needed
            renderColoredCount(graphics, String.valueOf(needed), COL2, top, -needed);
            // Render storage
            renderColoredCount(graphics, String.valueOf(storage), COL3, top, storage);

        }
        /**
         * Green for a positive value, red for a negative one, white for zero. The needed count is
         * passed negated, so needed 4 shows red and needed -2 shows green, while storage keeps its
         * own sign.
         */
        private void renderColoredCount(GuiGraphics graphics, String count, int x, int y, int value) {
            int color = value > 0 ? 0x00FF00 : value < 0 ? 0xFF0000 : 0xFFFFFF;
            graphics.m_280488_(MineShrineScreen.this.f_96541_.f_91062_, count, x, y, color);
        }

        @Override
        public Component m_142172_() {
            return block.m_49954_();
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Returns false for every click, so clicking a row is never handled here.
            return false;
        }
    }
}
