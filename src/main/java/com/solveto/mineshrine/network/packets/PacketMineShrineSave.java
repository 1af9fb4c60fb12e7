/*
 * Carries one BlockPos from a player to a MineShrineBlockEntity and asks that shrine to save its
 * area. encode writes the position, and decode reads it back into a new packet. handle drops the
 * request when the sender fails the check against 5. Otherwise, if a shrine stands at the
 * position, it calls saveArea and then sends a text message to the players that the level yields.
 */
package com.solveto.mineshrine.network.packets;

import com.solveto.mineshrine.MineShrineBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class PacketMineShrineSave {
    BlockPos pos;

    public PacketMineShrineSave(BlockPos pos){
        this.pos = pos;
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130064_(pos);
    }

    public static PacketMineShrineSave decode(FriendlyByteBuf buffer) {
        return new PacketMineShrineSave(
                buffer.m_130135_()
                );
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        Level level = ctx.getSender().m_9236_();
        // The request is ignored only when the m_82554_ result is strictly above 5, so a value of
        // exactly 5 still passes.
        if (ctx.getSender().m_20182_().m_82554_(pos.m_252807_()) > 5)
            return;
        BlockEntity ent = level.m_7702_(pos);
        // A null or non-shrine block entity at pos fails instanceof, so nothing is saved and no
        // message is sent.
        if (ent instanceof MineShrineBlockEntity) {
            ((MineShrineBlockEntity) ent).saveArea();
            // The cast needs level to be a ServerLevel, and the predicate p -> true rejects no
            // player, so each returned player gets the message.
            for (ServerPlayer player : ((ServerLevel) level).m_8795_(p -> true)) {
                player.m_213846_(Component.m_237113_("the shrine is saving area expect lags \uD83E\uDD23"));
            }
        }
    }
}
