// Stand-in for Minecraft's CompoundTag, so that the mod runs without the game: typed values by
// key, written and read in the game's binary layout (type id, name, payload, 0 at the end).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void m_128405_(String key, int value) { tags.put(key, value); }
    public void m_128359_(String key, String value) { tags.put(key, value); }
    public void m_128347_(String key, double value) { tags.put(key, value); }
    public void m_128350_(String key, float value) { tags.put(key, value); }
    public void m_128379_(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public void m_128356_(String key, long value) { tags.put(key, value); }
    public void m_128344_(String key, byte value) { tags.put(key, value); }
    public void m_128376_(String key, short value) { tags.put(key, value); }
    public void m_128382_(String key, byte[] value) { tags.put(key, value); }
    public void m_128385_(String key, int[] value) { tags.put(key, value); }
    public void m_128388_(String key, long[] value) { tags.put(key, value); }

    public Tag m_128365_(String key, Tag value) {
        Object old = tags.put(key, value);
        return old instanceof Tag tag ? tag : null;
    }

    private Number number(String key) {
        return tags.get(key) instanceof Number n ? n : 0;
    }

    public int m_128451_(String key) { return number(key).intValue(); }
    public double m_128459_(String key) { return number(key).doubleValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }
    public long m_128454_(String key) { return number(key).longValue(); }
    public byte m_128445_(String key) { return number(key).byteValue(); }
    public short m_128448_(String key) { return number(key).shortValue(); }

    public String m_128461_(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        int id = typeOf(tags.get(key));
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    private static int typeOf(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Short) return 2;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof Float) return 5;
        if (value instanceof Double) return 6;
        if (value instanceof byte[]) return 7;
        if (value instanceof String) return 8;
        if (value instanceof CompoundTag) return 10;
        if (value instanceof int[]) return 11;
        if (value instanceof long[]) return 12;
        return 0;
    }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : tags.entrySet()) {
            Object v = entry.getValue();
            out.writeByte(typeOf(v));
            out.writeUTF(entry.getKey());
            // Among Tag values only compound tags have a case here and there is none for lists (id
            // 9), but Minecraft's CompoundTag writes every tag type.
            switch (typeOf(v)) {
                case 1 -> out.writeByte((Byte) v);
                case 2 -> out.writeShort((Short) v);
                case 3 -> out.writeInt((Integer) v);
                case 4 -> out.writeLong((Long) v);
                case 5 -> out.writeFloat((Float) v);
                case 6 -> out.writeDouble((Double) v);
                case 7 -> { out.writeInt(((byte[]) v).length); out.write((byte[]) v); }
                case 8 -> out.writeUTF((String) v);
                case 10 -> ((CompoundTag) v).write(out);
                case 11 -> { out.writeInt(((int[]) v).length); for (int i : (int[]) v) out.writeInt(i); }
                default -> { out.writeInt(((long[]) v).length); for (long l : (long[]) v) out.writeLong(l); }
            }
        }
        out.writeByte(0);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        // No depth or byte accounting is done here, but Minecraft's reader limits nesting to 512
        // levels and also reads list tags (id 9).
        for (int type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, switch (type) {
                case 1 -> in.readByte();
                case 2 -> in.readShort();
                case 3 -> in.readInt();
                case 4 -> in.readLong();
                case 5 -> in.readFloat();
                case 6 -> in.readDouble();
                case 7 -> { byte[] b = new byte[in.readInt()]; in.readFully(b); yield b; }
                case 8 -> in.readUTF();
                case 10 -> read(in);
                case 11 -> { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); yield a; }
                case 12 -> { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); yield a; }
                default -> throw new IOException("Unknown tag type " + type);
            });
        }
        return tag;
    }

    @Override
    public String toString() {
        // Values print without Minecraft's SNBT type suffixes and quotes, and byte and long arrays
        // print as Java array identities rather than their contents.
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + (e.getValue() instanceof int[] a ? Arrays.toString(a) : e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }
}
