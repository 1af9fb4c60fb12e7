// Stand-in for Minecraft's ItemStack, so that the mod runs without the game.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    /**
     * The game returns air for any empty stack; this stub returns the stored item, null for EMPTY.
     */
    public Item m_41720_() {
        return item;
    }

    public int m_41613_() {
        return count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public void setTag(CompoundTag tag) {
        this.tag = tag;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public CompoundTag save(CompoundTag out) {
        out.m_128359_("id", ForgeRegistries.ITEMS.getKey(item).toString());
        out.m_128344_("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag);
        return out;
    }

    public static ItemStack of(CompoundTag in) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(in.m_128461_("id"))), in.m_128445_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag");
        return stack;
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + ForgeRegistries.ITEMS.getKey(item) + (tag == null ? "" : " " + tag);
    }
}
