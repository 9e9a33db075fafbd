/*
 * serialize(value).to(intent) stores a constant's ordinal under its enum class's name, and
 * deserialize(type).from(intent) reads it back under the same key. For enum E { A, B }, B goes in
 * as 1 and comes out as E.B.
 */
package net.privovio.tender.utils;

import android.content.Intent;

/**
 * Carries an enum value in an Intent, under its class name, as its ordinal.
 */
public class EnumUtil {

    public static <T extends Enum<T>> Serializer<T> serialize(T value) {
        return new Serializer<>(value);
    }

    public static <T extends Enum<T>> Deserializer<T> deserialize(Class<T> type) {
        return new Deserializer<>(type);
    }

    public static class Serializer<T extends Enum<T>> {
        private final T value;

        private Serializer(T value) {
            this.value = value;
        }

        public void to(Intent intent) {
            // getDeclaringClass gives the enum type even for a constant with its own body, so both
            // sides use the same key. A second value of the same type replaces the first.
            intent.putExtra(value.getDeclaringClass().getName(), value.ordinal());
        }
    }

    public static class Deserializer<T extends Enum<T>> {
        private final Class<T> type;

        private Deserializer(Class<T> type) {
            this.type = type;
        }

        /**
         * Null when the intent carries no value of this type.
         */
        public T from(Intent intent) {
            int ordinal = intent.getIntExtra(type.getName(), -1);
            return ordinal < 0 ? null : type.getEnumConstants()[ordinal];
        }
    }
}
