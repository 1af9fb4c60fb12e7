/*
 * Stores a map inside a CompoundTag as a nested compound and reads such a compound back into a
 * HashMap. putMap turns each key into its toString text and picks a tag setter by the value's
 * runtime type. getMap turns keys that parse as integers back into Integer keys and reads each
 * value by its stored tag type.
 */
package com.solveto.mineshrine.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class NBT {
    public static void putMap(CompoundTag parentTag, String compoundName, Map<?, ?> map) {
        CompoundTag compoundTag = new CompoundTag();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // A null key or value throws a NullPointerException from toString. Keys with the same
            // text, such as Integer 1 and String "1", collapse into one tag.
            String keyStr = entry.getKey().toString();
            Object value = entry.getValue();
            // Types not listed fall through to the last branch and are stored as text by the same
            // call used for String values.
            if (value instanceof Integer) compoundTag.m_128405_(keyStr, (Integer) value);
            else if (value instanceof String) compoundTag.m_128359_(keyStr, (String) value);
            else if (value instanceof Double) compoundTag.m_128347_(keyStr, (Double) value);
            else if (value instanceof Float) compoundTag.m_128350_(keyStr, (Float) value);
            else if (value instanceof Boolean) compoundTag.m_128379_(keyStr, (Boolean) value);
            else if (value instanceof Long) compoundTag.m_128356_(keyStr, (Long) value);
            else if (value instanceof Byte) compoundTag.m_128344_(keyStr, (Byte) value);
            else if (value instanceof Short) compoundTag.m_128376_(keyStr, (Short) value);
            else if (value instanceof byte[]) compoundTag.m_128382_(keyStr, (byte[]) value);
            else if (value instanceof int[]) compoundTag.m_128385_(keyStr, (int[]) value);
            else if (value instanceof long[]) compoundTag.m_128388_(keyStr, (long[]) value);
            else if (value instanceof CompoundTag) compoundTag.m_128365_(keyStr, (CompoundTag) value);
            else compoundTag.m_128359_(keyStr, value.toString());
        }
        // The nested compound is added under compoundName, so a second putMap with the same name
        // replaces the earlier map.
        parentTag.m_128365_(compoundName, compoundTag);
    }

    /**
     * The caller's K and V are not checked. Keys are Integer or String, and values are whatever
     * the tag getters return, so a mismatched K or V fails with a ClassCastException where the
     * caller uses them.
     */
    public static <K, V> HashMap<K, V> getMap(CompoundTag parentTag, String compoundName) {
        HashMap result = new HashMap<>();
        CompoundTag compoundTag = parentTag.m_128469_(compoundName);
        for (String key : compoundTag.m_128431_()) {
            // A stored key "007" also parses and comes back as Integer 7, so string keys that look
            // like numbers change type.
            K typedKey;
            try {
                // A key that parses as a decimal integer, such as "12" or "-5", becomes an Integer
                // key.
                typedKey = (K) Integer.valueOf(key);
            } catch (NumberFormatException | ClassCastException e1) {
                // Other keys stay strings.
                typedKey = (K) key;
            }
            try {
                // Each value is read by its stored type. Entries matching none of the listed
                // type ids are left out of the result.
                if (compoundTag.m_128425_(key, 1)) result.put(typedKey, compoundTag.m_128445_(key));
                else if (compoundTag.m_128425_(key, 2)) result.put(typedKey, compoundTag.m_128448_(key));
                else if (compoundTag.m_128425_(key, 3)) result.put(typedKey, compoundTag.m_128451_(key));
                else if (compoundTag.m_128425_(key, 4)) result.put(typedKey, compoundTag.m_128454_(key));
                else if (compoundTag.m_128425_(key, 5)) result.put(typedKey, compoundTag.m_128457_(key));
                else if (compoundTag.m_128425_(key, 6)) result.put(typedKey, compoundTag.m_128459_(key));
                else if (compoundTag.m_128425_(key, 8)) result.put(typedKey, compoundTag.m_128461_(key));
            } catch (ClassCastException e2) {
            }
        }
        return result;
    }
}
