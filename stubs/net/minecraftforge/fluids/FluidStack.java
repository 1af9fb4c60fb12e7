// Stand-in for Forge's FluidStack, so that the mod runs without the game. It names its fluid by registry id.
package net.minecraftforge.fluids;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public class FluidStack {
    private final ResourceLocation fluid;
    private final int amount;

    public FluidStack(ResourceLocation fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public void writeToPacket(FriendlyByteBuf buf) {
        buf.m_130085_(fluid);
        buf.writeInt(amount);
    }

    public static FluidStack readFromPacket(FriendlyByteBuf buf) {
        return new FluidStack(buf.m_130281_(), buf.readInt());
    }
}
